/*
 * Exercises MainActivity's first two pages, which list statuses from the folders Device.WA and
 * Device.WAB. The class also holds helpers that SavedFilesTest imports statically. device prepares
 * the device and installs both app packages. grid, tabs and mode find a page's views and its
 * static action mode, while share, assertMenu and assertDialog check what the selection menu did.
 * Status lists are read from MainActivity's static fields right after the activity starts.
 */
package app.saved;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.R;
import common.StatusItem;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import support.Device;

/** Pages 0 (WhatsApp) and 1 (WhatsApp Business): load, refresh, auto-save, select, save, share. */
@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {
    /**
     * Base timestamp for added files. Tests add or subtract small offsets to fix the list order.
     */
    static final long T = 1_700_000_000_000L;
    /**
     * Indexed by page: entry 0 is page 0's folder, entry 1 is page 1's.
     */
    static final String[] DIRS = {Device.WA, Device.WAB};
    MainActivity main;

    @Before
    public void setUp() {
        device();
    }

    /**
     * Static so that SavedFilesTest can reuse it. Installing both packages gives both pages a
     * source.
     */
    static void device() {
        Device.setUp();
        Device.resetApp();
        Device.grantMediaTree();
        Device.install("com.whatsapp");
        Device.install("com.whatsapp.w4b");
    }

    /**
     * Accepts Uri elements or StatusItem elements and keeps each one's file name, so intent extras
     * and MainActivity's lists compare alike. Any other element type fails the cast.
     */
    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            Uri uri = item instanceof Uri ? (Uri) item : ((StatusItem) item).uri;
            names.add(new File(uri.getPath()).getName());
        }
        return names;
    }

    /** Goes to the page with the bottom bar; the grid of its tab. */
    static RecyclerView grid(MainActivity main, int page, int tab) {
        // The page index picks the bottom-bar item from this array, so only 0 to 2 are valid. The
        // 100 ms idle lets posted work run before the views are looked up.
        main.findViewById(new int[] {R.id.nav_wa_status, R.id.nav_business_chat, R.id.nav_saved}[page]).performClick();
        Device.idle(100);
        // Pages 0 and 1 use the status_recyclerview id, and the saved page uses rv.
        return Device.list(main, page, tab).getView().findViewById(page < 2 ? R.id.status_recyclerview : R.id.rv);
    }

    static TabLayout tabs(MainActivity main, int page) {
        // The page number is used as the child index inside main_pager.
        return ((ViewGroup) main.findViewById(R.id.main_pager)).getChildAt(page).findViewById(R.id.tabs);
    }

    static ActionMode mode(int page) {
        // The array is rebuilt on each call, so it reads each fragment class's current static
        // mode. Null means no selection is active.
        return new ActionMode[] {WaStatusFragment.actionMode, StatusFragment.actionMode, SavedFilesFragment.actionMode}[page];
    }

    static Intent share(ActionMode mode, MainActivity main) {
        // Earlier started activities are cleared so that the next one is this click's chooser. The
        // returned intent is the one wrapped inside the chooser.
        shadowOf(main).clearNextStartedActivities();
        mode.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The menu must hold exactly these ids in this order.
     */
    static void assertMenu(ActionMode mode, int... ids) {
        Menu menu = mode.getMenu();
        assertEquals(ids.length, menu.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
        }
    }

    /**
     * The latest alert dialog must have had this message and already be dismissed, so the work it
     * covered has finished.
     */
    static void assertDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachPageListsItsJpgAndMp4StatusesNewestFirstWithPictures() throws Exception {
        // The times order page 0's images as b, a, c. Images and videos of each page go to
        // separate static lists.
        Device.addStatus(Device.WA, "a.jpg", T + 1000);
        Device.addStatus(Device.WA, "b.jpg", T + 2000);
        Device.addStatus(Device.WA, "c.jpg", T);
        Device.addStatus(Device.WA, "v.mp4", T);
        Device.addStatus(Device.WAB, "b.jpg", T);
        Device.addStatus(Device.WAB, "b.mp4", T);
        // Each video gets a 320 by 240 frame registered for its document URI under the granted
        // tree, so video cells can get a thumbnail.
        for (String video : new String[] {Device.WA + "/v.mp4", Device.WAB + "/b.mp4"}) {
            ShadowMediaMetadataRetriever.addFrame(Device.context(), DocumentsContract.buildDocumentUriUsingTree(
                    Device.mediaTree(), "primary:" + video), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
        main = Device.main().get();
        assertEquals(asList("b.jpg", "a.jpg", "c.jpg"), names(MainActivity.imageStatuses));
        assertEquals(asList("v.mp4"), names(MainActivity.videoStatuses));
        assertEquals(asList("b.jpg"), names(MainActivity.businessImageStatuses));
        assertEquals(asList("b.mp4"), names(MainActivity.businessVideoStatuses));
        for (int page = 0; page < 2; page++) {
            TabLayout tabs = tabs(main, page);
            for (int tab = 0; tab < 2; tab++) {
                TextView tabView = tabs.getTabAt(tab).view;
                // For each tab, the test checks the label and the top drawable, then the first
                // cell. Images hide the video mark and videos show it, and every cell must have a
                // width and a thumbnail.
                assertEquals(tab == 0 ? "Images" : "Videos", tabView.getText().toString());
                assertEquals(tab == 0 ? R.drawable.image_vect : R.drawable.video_vect,
                        shadowOf(tabView.getCompoundDrawables()[1]).getCreatedFromResId());
                tabView.performClick();
                View cell = grid(main, page, tab).getChildAt(0);
                assertTrue(cell.getWidth() > 0);
                assertEquals(tab == 0 ? View.GONE : View.VISIBLE, cell.findViewById(R.id.video_mark).getVisibility());
                assertNotNull(((ImageView) cell.findViewById(R.id.thumbnail)).getDrawable());
            }
        }
        // Listing statuses alone must not create the save folder.
        assertFalse(Device.file("Pictures/Status").exists());
    }

    @Test
    public void emptyListSaysSoRefreshReloadsAndButtonOpensThatWhatsApp() throws Exception {
        String[] apps = {"com.whatsapp", "com.whatsapp.w4b"};
        // Both folders exist but hold no files.
        Device.file(Device.WA).mkdirs();
        Device.file(Device.WAB).mkdirs();
        main = Device.main().get();
        for (int page = 0; page < 2; page++) {
            // Tab 1 is read first, then tab 0, so each message is read after a real tab change.
            // The message names the page's source.
            for (int tab = 1; tab >= 0; tab--) {
                grid(main, page, tab);
                View list = Device.list(main, page, tab).getView();
                assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
                assertEquals("No " + (tab == 0 ? "Image" : "Video") + " Status Found.\n\nFirst View Your Status on "
                        + (page == 0 ? "WA" : "WAB") + "\nThen Swipe Down and Refresh.",
                        ((TextView) list.findViewById(R.id.empty_text)).getText().toString());
            }
            View list = Device.list(main, page, 0).getView();
            // The empty view's button must start an activity in that page's package. Adding a file
            // and pulling to refresh must then hide the empty view and show one cell.
            list.findViewById(R.id.restore_files_button).performClick();
            assertEquals(apps[page], shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
            Device.addStatus(DIRS[page], "s.jpg", T);
            Device.pull(list.findViewById(R.id.swipe_refresh));
            assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.status_recyclerview)).getChildCount());
        }
    }

    @Test
    public void autoSaveSavesEveryListedStatusNotYetSaved() throws Exception {
        // old.jpg already sits in the save folder with one byte. After auto-save it must still be
        // one byte long, while new.jpg gets the full length of its status file.
        File saved = Device.file("Pictures/Status/old.jpg");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[] {1});
        Device.addStatus(Device.WA, "old.jpg", T);
        File status = Device.addStatus(Device.WA, "new.jpg", T);
        Device.addStatus(Device.WA, "v.mp4", T);
        Device.addStatus(Device.WAB, "b.jpg", T);
        // Static flag set before the activity starts, so the first load already saves.
        MainActivity.autoDownload = true;
        Device.main();
        List<String> names = asList(saved.getParentFile().list());
        // File.list gives no order, so the names are sorted before comparing.
        names.sort(null);
        // Images and videos from both folders all land in the one save folder.
        assertEquals(asList("b.jpg", "new.jpg", "old.jpg", "v.mp4"), names);
        assertEquals(1, saved.length());
        assertEquals(status.length(), Device.file("Pictures/Status/new.jpg").length());
    }

    @Test
    public void longPressSelectsTapsToggleAndSaveSavesTheSelectedNotYetSaved() throws Exception {
        for (int page = 0; page < 2; page++) {
            for (int i = 0; i < 3; i++) {
                // Each name starts with the page number, so both pages' files can share the save
                // folder without clashing.
                Device.addStatus(DIRS[page], page + "abc".substring(i, i + 1) + ".jpg", T - i);
            }
        }
        File dir = Device.file("Pictures/Status");
        dir.mkdirs();
        main = Device.main().get();
        for (int page = 0; page < 2; page++) {
            // A one-byte 0c.jpg or 1c.jpg is written after the start, marking that status as
            // already saved. Saving must leave it at one byte.
            Files.write(new File(dir, page + "c.jpg").toPath(), new byte[] {1});
            RecyclerView grid = grid(main, page, 0);
            Device.press(grid, 0, true);
            ActionMode mode = mode(page);
            assertEquals("1", mode.getTitle());
            assertMenu(mode, R.id.save, R.id.share, R.id.select);
            // While a selection is active, taps toggle: adding 1 and 2 gives 3, and tapping 1
            // again gives 2. Only still-selected cells show the overlay.
            Device.press(grid, 1, false);
            Device.press(grid, 2, false);
            assertEquals("3", mode.getTitle());
            Device.press(grid, 1, false);
            assertEquals("2", mode.getTitle());
            assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.selected_overlay).getVisibility());
            assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.selected_overlay).getVisibility());
            // Save covers a and c. a is copied, b was deselected and is not written, and c keeps
            // its single byte. The mode must end afterward.
            mode.getMenu().performIdentifierAction(R.id.save, 0);
            Device.idle(100);
            assertDialog("Saving...");
            assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
            assertTrue(new File(dir, page + "a.jpg").length() > 1);
            assertFalse(new File(dir, page + "b.jpg").exists());
            assertEquals(1, new File(dir, page + "c.jpg").length());
            assertNull(mode(page));
        }
    }

    @Test
    public void deselectingTheLastEndsSelectAllSelectsEveryAndShareSendsTheSelected() throws Exception {
        for (int page = 0; page < 2; page++) {
            for (int i = 0; i < 3; i++) {
                Device.addStatus(DIRS[page], "abc".substring(i, i + 1) + ".jpg", T - i);
            }
        }
        main = Device.main().get();
        for (int page = 0; page < 2; page++) {
            MainActivity.linkSharing = false;
            RecyclerView grid = grid(main, page, 0);
            // Tapping the only selected item ends the mode, and a plain tap with no mode does not
            // start one.
            Device.press(grid, 0, true);
            Device.press(grid, 0, false);
            assertNull(mode(page));
            Device.press(grid, 1, false);
            assertNull(mode(page));
            Device.press(grid, 1, true);
            ActionMode mode = mode(page);
            // Select must pick all three items and show every overlay.
            mode.getMenu().performIdentifierAction(R.id.select, 0);
            assertEquals("3", mode.getTitle());
            for (int i = 0; i < 3; i++) {
                assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.selected_overlay).getVisibility());
            }
            // Deselecting b leaves a and c. With link sharing off no text is attached; with it on,
            // the text must hold the app's store address.
            Device.press(grid, 1, false);
            Intent send = share(mode, main);
            assertEquals(asList("a.jpg", "c.jpg"), names(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
            assertNull(send.getStringExtra(Intent.EXTRA_TEXT));
            MainActivity.linkSharing = true;
            assertTrue(share(mode, main).getStringExtra(Intent.EXTRA_TEXT)
                    .contains("play.google.com/store/apps/details?id=com.lantabex.statussaver"));
        }
    }

    @Test
    public void switchingTabOrPageEndsTheSelection() throws Exception {
        for (String dir : DIRS) {
            Device.addStatus(dir, "a.jpg", T);
            Device.addStatus(dir, "a.mp4", T);
        }
        main = Device.main().get();
        for (int page = 0; page < 2; page++) {
            // A selection started on the image tab ends when the video tab is chosen. One started
            // on the video tab ends when grid moves to the other page.
            Device.press(grid(main, page, 0), 0, true);
            tabs(main, page).getTabAt(1).view.performClick();
            assertNull(mode(page));
            Device.press(grid(main, page, 1), 0, true);
            assertNotNull(mode(page));
            grid(main, 1 - page, 0);
            assertNull(mode(page));
        }
    }
}
