/*
 * Drives the saved-files page through MainActivity after StatusListsTest's device setup. Each test
 * starts with an empty save folder that already exists. The grid, names, share, assertMenu and
 * assertDialog helpers come in through the static import. The saved lists are static fields of
 * MainActivity and the selection is the static SavedFilesFragment.actionMode, so the tests read
 * them directly after driving the UI.
 */
package app.saved;

import static app.saved.StatusListsTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.R;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import support.Device;

/** Page 2: the saved statuses of Pictures/Status: list, reload, select, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    /**
     * Relative folder that the tests pass to Device.file and Device.addStatus.
     */
    static final String DIR = "Pictures/Status";
    MainActivity main;

    @Before
    public void setUp() {
        device();
        Device.file(DIR).mkdirs();
    }

    @Test
    public void savedPageListsTheSaveFolderNewestFirstAndReloadsOnResumeAndPull() throws Exception {
        // The third argument sets the order: T + 2000 is largest, so s2 is expected first, then
        // s1, then s0. The mp4 goes to the video list.
        Device.addStatus(DIR, "s1.jpg", T + 1000);
        Device.addStatus(DIR, "s2.jpg", T + 2000);
        Device.addStatus(DIR, "s0.jpg", T);
        Device.addStatus(DIR, "s.mp4", T);
        ActivityController<MainActivity> controller = Device.main();
        main = controller.get();
        RecyclerView grid = grid(main, 2, 0);
        assertEquals(asList("s2.jpg", "s1.jpg", "s0.jpg"), names(MainActivity.savedImages));
        assertEquals(asList("s.mp4"), names(MainActivity.savedVideos));
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable());
        Device.addStatus(DIR, "s3.jpg", T + 3000);
        // A full pause, stop, restart, start and resume cycle must reload the folder, so s3, added
        // while the activity ran, comes first.
        controller.pause().stop().restart().start().resume();
        assertEquals("s3.jpg", names(MainActivity.savedImages).get(0));
        Device.addStatus(DIR, "s4.jpg", T + 4000);
        // Pulling the swipe-refresh layout must reload as well. Five children means images s0 to
        // s4 are all bound.
        Device.pull(Device.list(main, 2, 0).getView().findViewById(R.id.swiperefresh));
        assertEquals(5, grid(main, 2, 0).getChildCount());
        assertEquals("s4.jpg", names(MainActivity.savedImages).get(0));
    }

    @Test
    public void emptySaveFolderSaysSoAndChooseGoesToTheStatuses() {
        main = Device.main().get();
        // The loop runs tab 1, then tab 0. grid moves back to page 2 each time, because the choose
        // click moves the pager to page 0.
        for (int tab = 1; tab >= 0; tab--) {
            grid(main, 2, tab);
            View list = Device.list(main, 2, tab).getView();
            assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
            assertEquals("No Saved " + (tab == 0 ? "Image" : "Video") + " Found.\n\nFirst Save Your Status\nThen Swipe Down and Refresh.",
                    ((TextView) list.findViewById(R.id.textView7)).getText().toString());
            list.findViewById(R.id.choose).performClick();
            assertEquals(0, main.viewPager.getCurrentItem());
        }
    }

    @Test
    public void selectionSharesAndDeletesTheSelectedAndTheListShowsWhatIsLeft() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Files a to d get times T, T-1, T-2 and T-3, so the grid lists them as a, b, c, d.
            Device.addStatus(DIR, "abcd".substring(i, i + 1) + ".jpg", T - i);
        }
        main = Device.main().get();
        RecyclerView grid = grid(main, 2, 0);
        // A long press starts a selection of one, titled 1. A plain tap on that only item then
        // ends the mode.
        Device.press(grid, 0, true);
        ActionMode mode = SavedFilesFragment.actionMode;
        assertEquals("1", mode.getTitle());
        assertMenu(mode, R.id.delete, R.id.share, R.id.select);
        Device.press(grid, 0, false);
        assertNull(SavedFilesFragment.actionMode);
        Device.press(grid, 3, true);
        mode = SavedFilesFragment.actionMode;
        // Select is expected to mark all four. Tapping positions 1 and 3 then leaves a and c.
        mode.getMenu().performIdentifierAction(R.id.select, 0);
        assertEquals("4", mode.getTitle());
        Device.press(grid, 1, false);
        Device.press(grid, 3, false);
        assertEquals("2", mode.getTitle());
        // With link sharing on, the shared intent must carry both files plus extra text.
        MainActivity.linkSharing = true;
        Intent send = share(mode, main);
        assertEquals(asList("a.jpg", "c.jpg"), names(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        // The Deleting... dialog must be gone once the looper has idled 100 ms. By then the mode
        // has ended and only b and d remain, both on disk and in the grid.
        Device.idle(100);
        assertDialog("Deleting...");
        assertNull(SavedFilesFragment.actionMode);
        assertEquals(asList("b.jpg", "d.jpg"), names(((SavedFilesFragment) Device.list(main, 2, 0)).items));
        assertEquals(2, grid.getChildCount());
        assertFalse(new File(Device.file(DIR), "a.jpg").exists());
        // A new selection must also end when the tab changes.
        Device.press(grid, 0, true);
        tabs(main, 2).getTabAt(1).view.performClick();
        assertNull(SavedFilesFragment.actionMode);
    }
}
