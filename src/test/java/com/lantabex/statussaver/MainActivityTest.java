/*
 * Tests MainActivity's frame: bottom bar and pager, toolbar buttons, drawer settings and entries,
 * back handling and the rate prompt. setUp resets the device, the static settings flags and the
 * static action mode, because these statics outlive a single activity. open builds a fresh resumed
 * activity and idles the main looper so posted work and dialogs appear. The helpers look only at a
 * dialog that is showing, press its buttons, and sum up the next started activity as its action
 * plus its data or wrapped text.
 */
package com.lantabex.statussaver;

import static android.content.DialogInterface.*;
import static android.content.res.Configuration.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toolbar;

import app.saved.WaStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * End of the app's store address, matched in both its web form and its market form.
     */
    static final String STORE = "details?id=com.lantabex.statussaver";
    /**
     * One day in milliseconds, used to move the first-launch time back.
     */
    static final long DAY = 86_400_000L;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Device.forgetActivities();
        Device.grantMediaTree();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // These statics keep their values between tests in one process, so each is reset: theme
        // mode 0, auto save off, link sharing on, no selection.
        MainActivity.nightMode = 0;
        MainActivity.autoDownload = false;
        MainActivity.linkSharing = true;
        WaStatusFragment.actionMode = null;
    }

    void open() {
        // setup takes the activity to resumed. The 100 ms idle lets posted work such as dialogs
        // appear before main is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle(100);
        main = controller.get();
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }

    String title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The toolbar's image buttons: end drawer, share app, open WhatsApp. */
    View toolbarButton(int i) {
        ViewGroup bar = main.findViewById(R.id.toolbar);
        // Counts only ImageButton children, skipping the title and other views, and returns the
        // i-th one counting from zero.
        for (int c = 0; ; c++) {
            if (bar.getChildAt(c) instanceof ImageButton && i-- == 0) {
                return bar.getChildAt(c);
            }
        }
    }

    AlertDialog dialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so tests can check that nothing is showing.
        return d != null && d.isShowing() ? d : null;
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        // The idle lets the click's posted dismissal and any started activity take effect.
        Device.idle(1);
    }

    /** The next started activity: action, then its data or the chooser's text. */
    String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser wraps the real intent in EXTRA_INTENT, so its text is read from there. Other
        // intents report their data string.
        return next.getAction() + " " + (inner != null ? inner.getStringExtra(Intent.EXTRA_TEXT) : next.getDataString());
    }

    @Test
    public void bottomBarAndPagerMoveTogether() throws Exception {
        Device.install("com.whatsapp");
        Device.addStatus(Device.WA, "a.jpg", 1000);
        open();
        long now = SystemClock.uptimeMillis();
        // A touch down held for a second must act as a long press on the status grid. It starts a
        // selection that every page change below must end.
        main.viewPager.findViewById(R.id.status_recyclerview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Device.idle(1000);
        assertNotNull(WaStatusFragment.actionMode);
        // The four arrays are read together by index: bottom item, expected page, title and source
        // package. The current source number is always the page plus one.
        int[] items = {R.id.nav_saved, R.id.nav_business_chat, R.id.nav_chat, R.id.nav_wa_status};
        int[] pages = {2, 1, 3, 0};
        String[] titles = {"Saved Status", "Business Status", "Direct Chat", "WA Status"};
        String[] sources = {"com.whatsapp", "com.whatsapp.w4b", "com.whatsapp.w4b", "com.whatsapp"};
        for (int i = 0; i < 4; i++) {
            click(items[i]);
            assertEquals(pages[i], main.viewPager.getCurrentItem());
            assertEquals(pages[i] + 1, MainActivity.currentSource);
            assertEquals(titles[i], title());
            // The menu button shows only on the two status pages.
            assertEquals(pages[i] < 2, main.menuButton.isShown());
            assertEquals(sources[i], StatusPaths.whatsAppPackage);
            assertNull(WaStatusFragment.actionMode);
        }
        // Moving the pager directly must select the matching bottom item and update the source and
        // title the same way.
        main.viewPager.setCurrentItem(2);
        assertEquals(R.id.nav_saved, main.bottomNavigation.getSelectedItemId());
        assertEquals(3, MainActivity.currentSource);
        assertEquals("Saved Status", title());
    }

    @Test
    public void toolbarButtons() {
        Device.install("com.whatsapp");
        open();
        // The first toolbar button toggles the end drawer. The second shares the store address
        // through a chooser, and the third opens the installed app's package.
        View drawer = main.drawerLayout.findDrawerWithGravity(Gravity.END);
        toolbarButton(0).performClick();
        assertTrue(drawer.isShown());
        toolbarButton(0).performClick();
        assertFalse(drawer.isShown());
        toolbarButton(1).performClick();
        String share = started();
        assertTrue(share, share.startsWith(Intent.ACTION_CHOOSER) && share.endsWith("http://play.google.com/store/apps/" + STORE));
        toolbarButton(2).performClick();
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getPackage());
    }

    /** Only Business installed: it is the source at start; WhatsApp's page then toasts. */
    @Test
    public void openWhatsAppFollowsSource() {
        // With only the business package installed, the start title and the open button follow it.
        // After switching to page 0, the button starts nothing and toasts instead.
        Device.install("com.whatsapp.w4b");
        open();
        assertEquals("Business Statuses", title());
        toolbarButton(2).performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(main).getNextStartedActivity().getPackage());
        click(R.id.nav_saved);
        click(R.id.nav_wa_status);
        toolbarButton(2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerSettingsAreStoredAndApplied() {
        open();
        SharedPreferences settings = main.getSharedPreferences("settings", 0);
        // Each switch toasts its new state. Changing the theme spinner stores the value and
        // recreates the activity, so controller.get() returns a new object.
        click(R.id.auto_save_switch);
        assertEquals("Auto Save On", ShadowToast.getTextOfLatestToast());
        click(R.id.link_sharing_switch);
        assertEquals("Link Sharing Off", ShadowToast.getTextOfLatestToast());
        ((Spinner) main.findViewById(R.id.theme_spinner)).setSelection(2);
        Device.idle(100);
        assertEquals(2, settings.getInt("nightMode", 0));
        assertTrue(settings.getBoolean("autoDownload", false) && !settings.getBoolean("LinkSharing", true));
        assertNotSame(main, controller.get());
        main = controller.get();
        // Position 2 must mean night mode, and the recreated activity's controls must show the
        // stored values.
        assertEquals(UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK);
        assertEquals(2, ((Spinner) main.findViewById(R.id.theme_spinner)).getSelectedItemPosition());
        assertTrue(((Switch) main.findViewById(R.id.auto_save_switch)).isChecked());
        assertFalse(((Switch) main.findViewById(R.id.link_sharing_switch)).isChecked());
    }

    @Test
    public void drawerEntries() {
        open();
        click(R.id.menu_access);
        AlertDialog access = dialog();
        // The access dialog closes through its own OK view rather than a dialog button.
        access.findViewById(R.id.access_ok).performClick();
        assertFalse(access.isShowing());
        click(R.id.menu_rate);
        assertEquals("Rate This App", shadowOf(dialog()).getTitle());
        // no store app: the web page
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE)), browser);
        press(BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/apps/" + STORE, started());
        // Checking is turned off so the later entries can start without registered handlers.
        shadowOf(main.getApplication()).checkActivities(false);
        click(R.id.menu_share);
        assertTrue(started().endsWith(STORE));
        click(R.id.menu_policy);
        assertTrue(started().startsWith(Intent.ACTION_VIEW + " https://docs.google.com/document/"));
        click(R.id.menu_version);
        List<String> texts = new ArrayList<>();
        Device.visibleTexts(dialog().getWindow().getDecorView(), texts);
        // Every visible text in the dialog's window is collected, and one of them must be the
        // version line.
        assertTrue(texts.toString(), texts.contains("Version 1.0"));
    }

    @Test
    public void backClosesDrawerThenReturnsToFirstPageThenAsks() {
        open();
        View drawer = main.drawerLayout.findDrawerWithGravity(Gravity.START);
        // Back goes in this order: an open drawer closes first, then another page returns to page
        // 0 with no dialog, and only on page 0 does back ask before exiting.
        main.drawerLayout.openDrawer(drawer);
        main.onBackPressed();
        assertFalse(drawer.isShown());
        click(R.id.nav_saved);
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("WA Status", title());
        assertNull(dialog());
        main.onBackPressed();
        AlertDialog exit = dialog();
        assertEquals("Exit App...?", shadowOf(exit).getTitle());
        assertEquals("Yes", exit.getButton(BUTTON_POSITIVE).getText());
        // Choosing the negative button must dismiss the dialog and keep the activity running.
        press(BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void ratePromptFromThirdLaunchThreeDaysAfterFirst() {
        open();
        SharedPreferences rater = main.getSharedPreferences("apprater", 0);
        // The first launch records a time above zero and shows no prompt.
        long first = rater.getLong("date_firstlaunch", 0);
        assertTrue(first > 0);
        assertNull(dialog());
        // Three days back is not enough at launch two. At launch three, one minute short of three
        // days is not enough either.
        rater.edit().putLong("date_firstlaunch", first - 3 * DAY).commit();
        open();
        assertNull(dialog());
        rater.edit().putLong("date_firstlaunch", first - 3 * DAY + 60_000).commit();
        open();
        assertNull(dialog());
        // The count is set to 2 so the next open makes it 3. Together with a first launch three
        // full days back, that shows the prompt.
        rater.edit().putLong("launch_count", 2).putLong("date_firstlaunch", first - 3 * DAY).commit();
        open();
        assertEquals("Rate This App", shadowOf(dialog()).getTitle());
        // The neutral button only defers, so the next launch prompts again.
        press(BUTTON_NEUTRAL);
        assertNull(dialog());
        open();
        press(BUTTON_NEGATIVE);
        assertTrue(rater.getBoolean("dontshowagain", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        open();
        assertNull(dialog());
        // The launch after declining leaves the count at 4, one below the number of opens since
        // the reset.
        assertEquals(4, rater.getLong("launch_count", 0));
        // Clearing the flag brings the prompt back. The positive button opens the market form of
        // the store address and also stops future prompts.
        rater.edit().putBoolean("dontshowagain", false).commit();
        open();
        press(BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW + " market://" + STORE, started());
        assertTrue(rater.getBoolean("dontshowagain", false));
    }
}
