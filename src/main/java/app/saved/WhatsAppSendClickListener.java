/*
 * Opens a chat with a typed phone number in one of two messaging apps without saving a contact.
 * Action 0 targets package com.whatsapp and any other action targets com.whatsapp.w4b. Each branch
 * checks that its package is installed, reads the country code, number and message from the
 * DirectChatFragment fields, and launches a VIEW intent for an api.whatsapp.com send link
 * restricted to that package. A missing package, an empty number or a failed launch each ends in a
 * toast.
 */
package app.saved;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

public final class WhatsAppSendClickListener implements View.OnClickListener {
    public final int action;
    public final DirectChatFragment fragment;

    public WhatsAppSendClickListener(DirectChatFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PackageManager packageManager = fragment.getContext().getPackageManager();
                boolean isWhatsappInstalled = false;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which leaves the flag false.
                    packageManager.getPackageInfo("com.whatsapp", 0);
                    isWhatsappInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (isWhatsappInstalled) {

                    String phone = fragment.phoneInput.getText().toString();
                    String countryCode =fragment.countryCodePicker.getSelectedCountryCode();
                    // The number is a plain concatenation of the picker's code and the raw input,
                    // e.g. "44" and "7700900123" give "447700900123"; spaces or a leading zero
                    // typed by the user stay in it.
                    String full = countryCode + phone;
                    String message = fragment.messageInput.getText().toString();

                    // Only an empty field is rejected; any other text, including non-digits, goes
                    // into the link.
                    if (!phone.isEmpty() ) {
                        try {
                            Intent sendIntent = new Intent("android.intent.action.MAIN");
                            // The MAIN action set by the constructor is replaced at once, so the
                            // intent sent is a VIEW intent with the link as data.
                            sendIntent.setAction(Intent.ACTION_VIEW);
                            // UTF-8 URL encoding keeps spaces and ampersands from breaking the
                            // query, e.g. "hi & bye" becomes "hi+%26+bye".
                            message = URLEncoder.encode(message, "UTF-8");
                            String url = "https://api.whatsapp.com/send?phone=" + full + "&text=" + message;
                            // Restricting the intent to the package keeps the link from opening a
                            // browser or chooser; if the app cannot handle it, startActivity
                            // throws and the catch below shows the error toast.
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.setData(Uri.parse(url));
                            fragment.getContext().startActivity(sendIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(fragment.getContext(), "An Error Occured", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(fragment.getContext(),"Number cant be empty!",Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(fragment.getContext(), "WhatsApp Not Found", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                // Mirrors the branch above, differing only in the package name and the not-found
                // message.
                PackageManager businessPackageManager = fragment.getContext().getPackageManager();
                boolean isBusinessWhatsappInstalled = false;
                try {
                    businessPackageManager.getPackageInfo("com.whatsapp.w4b", 0);
                    isBusinessWhatsappInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (isBusinessWhatsappInstalled) {

                    String phone1 = fragment.phoneInput.getText().toString();
                    String countryCode1 =fragment.countryCodePicker.getSelectedCountryCode();
                    String full1 = countryCode1 + phone1;
                    String message1 = fragment.messageInput.getText().toString();

                    if (!phone1.isEmpty() ) {
                        try {
                            Intent sendIntent1 = new Intent("android.intent.action.MAIN");
                            sendIntent1.setAction(Intent.ACTION_VIEW);
                            message1 = URLEncoder.encode(message1, "UTF-8");
                            String url1 = "https://api.whatsapp.com/send?phone=" + full1 + "&text=" + message1;
                            sendIntent1.setPackage("com.whatsapp.w4b");
                            sendIntent1.setData(Uri.parse(url1));
                            fragment.getContext().startActivity(sendIntent1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(fragment.getContext(), "An Error Occured", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(fragment.getContext(),"Number cant be empty!",Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(fragment.getContext(), "WhatsApp Business Not Found", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
}
