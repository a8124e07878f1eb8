/*
 * Walks the launch path from splash through the folder picker to the main screen and prints what
 * is visible at each step, asserting nothing.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import support.Device;

/**
 * Starts the app in Robolectric from its launcher activity and prints each screen, with the device
 * played by support.Device: a WhatsApp status folder holding a picture and a video, the primary
 * storage volume, the documents provider, and the folder picker's answer (Android/media).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Prints the activity's class name and title, then its shown texts joined by " | " on a single
     * line.
     */
    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        Device.visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle());
        System.out.println("   " + String.join(" | ", texts).replace("\n", " "));
    }

    @Test
    public void start() throws Exception {
        Device.setUp();
        Device.install("com.whatsapp");
        long now = System.currentTimeMillis();
        // The picture is one minute older than the video.
        Device.addStatus(Device.WA, "picture.jpg", now - 60_000);
        Device.addStatus(Device.WA, "video.mp4", now);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        print(splash.get());
        System.out.println("-> tap Grant Permission; the folder picker answers with Android/media");
        splash.get().grantButton.performClick();
        Intent picker = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        System.out.println("   picker: " + picker.getAction() + " at "
                + picker.getParcelableExtra("android.provider.extra.INITIAL_URI"));
        // Stopped while the picker is up, answered with Android/media, then resumed, as on a
        // device.
        splash.pause().stop();
        shadowOf(splash.get()).receiveResult(picker, Activity.RESULT_OK, Device.pickerAnswer(Device.mediaTree()));
        splash.start().resume();
        print(splash.get());
        // After one second the splash has started the main screen, and the intent it started is
        // what builds MainActivity.
        Device.idle(1000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Device.idle(100);
        print(main.get());
        // How many pictures and videos of the Device.WA folder were loaded into the static lists.
        System.out.println("   WhatsApp images: " + MainActivity.imageStatuses.size()
                + ", videos: " + MainActivity.videoStatuses.size());
    }
}
