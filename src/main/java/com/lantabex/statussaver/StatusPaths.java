package com.lantabex.statussaver;

/**
 * Paths and names the screens share. saveFolder is set by MainActivity; whatsAppPackage and
 * whatsAppTitle name the WhatsApp that the toolbar opens; businessBasePath, businessPackage and
 * businessFolder locate WhatsApp Business's statuses for StatusFragment.
 */
public final class StatusPaths {
    public static String saveFolder;
    public static String whatsAppPackage = "com.whatsapp";
    public static String whatsAppTitle = "WhatsApp";
    public static String businessBasePath = "/WhatsApp Business/";
    public static String businessPackage = "com.whatsapp.w4b";
    public static String businessFolder = "WhatsApp Business";
}
