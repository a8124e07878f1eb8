/*
 * Checks MainActivity's direct-chat page. It builds one send link from the chosen country, the
 * typed number and the message, then opens it in the package named by the pressed button. When
 * that app is missing or the number is empty, it shows a toast instead. chat clears earlier
 * started activities, so send sees only the intent from the click.
 */
package app.saved;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import app.fragment.BaseFragment;
import com.lantabex.statussaver.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {
    private MainActivity main;

    /** The main screen's Direct Chat page with these apps installed. */
    private DirectChatFragment chat(String... apps) {
        Device.setUp();
        for (String app : apps) Device.install(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 3 of the pager holds the direct-chat fragment searched for below.
        main.viewPager.setCurrentItem(3);
        shadowOf(main).clearNextStartedActivities();
        for (BaseFragment f : main.fragmentController.host.fragmentManager.fragments) {
            if (f instanceof DirectChatFragment) return (DirectChatFragment) f;
        }
        // Returns null if the fragment manager holds no DirectChatFragment.
        return null;
    }

    private Intent send(Button button) {
        button.performClick();
        // Null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void opensTheChatWithTheTypedNumberInEachApp() {
        DirectChatFragment chat = chat("com.whatsapp", "com.whatsapp.w4b");
        for (int i = 0; i < chat.countryCodePicker.getCount(); i++) {
            // Selects the entry whose label starts with "India ". The expected link shows it as
            // the 91 in front of the typed number.
            if (chat.countryCodePicker.getItemAtPosition(i).toString().startsWith("India ")) chat.countryCodePicker.setSelection(i);
        }
        chat.phoneInput.setText("9876543210");
        chat.messageInput.setText("Hi & bye?");
        // The message is form-encoded: spaces become +, & becomes %26 and ? becomes %3F, so the
        // text cannot break the link's own query.
        String url = "https://api.whatsapp.com/send?phone=919876543210&text=Hi+%26+bye%3F";
        Intent personal = send(chat.sendPersonalButton);
        assertEquals(Intent.ACTION_VIEW, personal.getAction());
        assertEquals(url, personal.getDataString());
        assertEquals("com.whatsapp", personal.getPackage());
        // Both buttons must build the same link and differ only in the target package.
        Intent business = send(chat.sendBusinessButton);
        assertEquals(url, business.getDataString());
        assertEquals("com.whatsapp.w4b", business.getPackage());
    }

    @Test
    public void missingAppOrEmptyNumberSaysSoAndOpensNothing() {
        DirectChatFragment chat = chat();
        // With neither package installed, each button must toast its own not-found message and
        // start nothing.
        chat.phoneInput.setText("9876543210");
        assertNull(send(chat.sendPersonalButton));
        assertEquals("WhatsApp Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(send(chat.sendBusinessButton));
        assertEquals("WhatsApp Business Not Found", ShadowToast.getTextOfLatestToast());
        Device.install("com.whatsapp");
        Device.install("com.whatsapp.w4b");
        // With both packages installed, the empty number is the only failing input left, and both
        // buttons must reject it with the same toast.
        chat.phoneInput.setText("");
        for (Button button : new Button[] {chat.sendPersonalButton, chat.sendBusinessButton}) {
            assertNull(send(button));
            assertEquals("Number cant be empty!", ShadowToast.getTextOfLatestToast());
        }
    }
}
