/*
 * Tests the splash screen's storage flow. Its grant button opens the system folder picker at
 * Android/media, and only a read-write grant of that tree is persisted and accepted. One second
 * later the main screen starts and the splash finishes. A last test writes stored settings and
 * checks that night mode, auto-save and link sharing reach the main screen. pick drives the picker
 * round trip, and text reads the permission screen's message.
 */
package com.lantabex.statussaver;

import static android.content.res.Configuration.UI_MODE_NIGHT_MASK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Clears activities that earlier tests left running, before this test's splash is built.
        Device.forgetActivities();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Taps the grant button and gives the picker's answer; returns the picker's intent. */
    Intent pick(int result, Uri tree) {
        splash.get().findViewById(R.id.grant_button).performClick();
        Intent picker = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        // Drops the picker launch itself, so later reads see only what the answer starts.
        shadowOf(splash.get()).clearNextStartedActivities();
        // The splash is stopped while the picker covers it, receives the result, then resumes, as
        // on a device.
        splash.pause().stop();
        shadowOf(splash.get()).receiveResult(picker, result, Device.pickerAnswer(tree));
        splash.start().resume();
        return picker;
    }

    String text() {
        // Fails at once if the permission screen is no longer showing, so the message is only ever
        // read from it.
        assertTrue(splash.get().findViewById(R.id.permission_layout).isShown());
        return ((TextView) splash.get().findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void grantingMediaFolderOpensMainScreen() {
        assertTrue(text().contains("USE THIS FOLDER"));
        Intent picker = pick(Activity.RESULT_OK, Device.mediaTree());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia",
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        UriPermission grant = splash.get().getContentResolver().getPersistedUriPermissions().get(0);
        assertEquals(Device.mediaTree(), grant.getUri());
        assertTrue(grant.isReadPermission() && grant.isWritePermission());
        assertTrue(splash.get().findViewById(R.id.progress_layout).isShown());
        assertFalse(splash.get().findViewById(R.id.permission_layout).isShown());
        // The main screen must start exactly 1000 ms after the grant: not at 999, but at 1000.
        Device.idle(999);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        Device.idle(1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void cancelledOrOtherFolderAsksAgain() {
        pick(Activity.RESULT_CANCELED, Device.mediaTree());
        assertTrue(splash.get().getContentResolver().getPersistedUriPermissions().isEmpty());
        assertTrue(text().startsWith("Storage permission required."));
        // A Download tree is refused with a message. The single persisted grant counted at the end
        // shows it was not kept beside Android/media.
        pick(Activity.RESULT_OK, DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Download"));
        assertTrue(text().contains("wrong folder selected"));
        Device.idle(1000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        pick(Activity.RESULT_OK, Device.mediaTree());
        assertEquals(1, splash.get().getContentResolver().getPersistedUriPermissions().size());
        assertTrue(splash.get().findViewById(R.id.progress_layout).isShown());
    }

    /** Nothing stored (follow the night system, link sharing on), 1 (light), 2 (dark on a day system). */
    @Test
    public void storedSettingsReachMainScreen() throws Exception {
        String[] system = {"+night", "+night", "+notnight"};
        // Expected night bits: 32 is UI_MODE_NIGHT_YES and 16 is UI_MODE_NIGHT_NO. Mode 2 asks for
        // dark on a day system, so it still expects 32.
        int[] uiMode = {32, 16, 32};
        Device.grantMediaTree();
        for (int mode = 0; mode < 3; mode++) {
            // Cleared each round, so the night-mode change recreates only this round's activities.
            Device.forgetActivities();
            RuntimeEnvironment.setQualifiers(system[mode]);
            // Round 0 writes nothing, so the defaults must show: spinner 0, auto-save off, link
            // sharing on.
            if (mode > 0) {
                Device.context().getSharedPreferences("settings", 0).edit().putInt("nightMode", mode)
                        .putBoolean("autoDownload", mode == 1).putBoolean("LinkSharing", mode == 2).commit();
            }
            // Only create is run on the splash, and that must be enough for the stored settings to
            // reach the main screen built next.
            Robolectric.buildActivity(SplashActivity.class).create();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(uiMode[mode], main.getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK);
            assertEquals(mode, ((Spinner) main.findViewById(R.id.theme_spinner)).getSelectedItemPosition());
            assertEquals(mode == 1, ((Switch) main.findViewById(R.id.auto_save_switch)).isChecked());
            assertEquals(mode != 1, ((Switch) main.findViewById(R.id.link_sharing_switch)).isChecked());
        }
    }
}
