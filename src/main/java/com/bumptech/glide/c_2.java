package com.bumptech.glide;

/**
 * Paths and names the screens share. e is the save folder (set by MainActivity); f and g are the
 * package and title of the WhatsApp that the toolbar opens; k, l and m locate WhatsApp Business's
 * statuses for StatusFragment: base path, package and folder.
 */
public final class c_2 {
    public static String e;
    public static String f = "com.whatsapp";
    public static String g = "WhatsApp";
    public static String k = "/WhatsApp Business/";
    public static String l = "com.whatsapp.w4b";
    public static String m = "WhatsApp Business";
}
