/*
 * Robolectric tests of the media viewer, opened either by tapping a grid cell on the main screen
 * or from an intent built by hand. They check what each viewer page shows and what its save,
 * share, delete, close, playback and menu controls do. The status lists, source, tab pages and
 * selection mode that the viewer reads are statics, so reset sets them back before every test.
 * grid writes statuses to disk and opens the main screen on a page and tab, and press sends a
 * touch to a cell. tap passes the intent that touch starts to view, which launches
 * MediaViewActivity and returns its visible page.
 */
package com.lantabex.statussaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;
import app.fragment.BaseFragment;
import app.saved.StatusTabsFragment;
import app.saved.StatusViewerFragment;
import app.saved.TabsFragment;
import app.saved.WaStatusFragment;
import app.saved.WaStatusTabsFragment;
import common.StatusItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class MediaViewActivityTest {
    /**
     * Entry i belongs to source i / 2 + 1 and tab i % 2, which viewerPagesTheListOfSourceAndTab
     * relies on: each of the three sources gives a picture list and then a video list.
     */
    private static final ArrayList[] LISTS = {MainActivity.imageStatuses, MainActivity.videoStatuses,
            MainActivity.businessImageStatuses, MainActivity.businessVideoStatuses, MainActivity.savedImages, MainActivity.savedVideos};
    private MainActivity main;
    private MediaViewActivity viewer;

    @Before
    public void reset() {
        Device.setUp();
        Device.install("com.whatsapp");
        // Statics keep their values from test to test, so lists, source, link sharing, selection
        // mode and all three tab pages are set back here.
        for (ArrayList list : LISTS) list.clear();
        MainActivity.currentSource = 1;
        MainActivity.linkSharing = false;
        WaStatusFragment.actionMode = null;
        WaStatusTabsFragment.currentPage = StatusTabsFragment.currentPage = TabsFragment.currentPage = 0;
    }

    /**
     * Depth-first search for the first shown view with the id. A hidden view's subtree is never
     * searched, so pages that are not in view are skipped, and null comes back when nothing
     * matches.
     */
    private static View shown(View view, int id) {
        if (view.isShown() && view.getId() == id) return view;
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The main screen over these WhatsApp statuses (oldest first) at page and tab: its grid. */
    private ViewGroup grid(int page, int tab, String... names) throws Exception {
        // Name i gets the modified time 1,000,000 + i * 1000 ms, so names are given oldest first:
        // "a.jpg" at 1,000,000 and "b.jpg" at 1,001,000.
        for (int i = 0; i < names.length; i++) Device.addStatus(Device.WA, names[i], 1_000_000 + i * 1000);
        Device.grantMediaTree();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops what the main screen started while coming up, so the next started activity a test
        // reads is the one its tap started.
        shadowOf(main).clearNextStartedActivities();
        main.viewPager.setCurrentItem(page);
        ((ViewPager) shown(main.viewPager, R.id.container)).setCurrentItem(tab);
        Device.idle(10);
        // Page 2, the saved page in savedFromGridIsDeleted, keeps its grid under rv; the other
        // pages use status_recyclerview.
        return (ViewGroup) shown(main.viewPager, page == 2 ? R.id.rv : R.id.status_recyclerview);
    }

    /** A finger on the cell for that long. */
    private static void press(View cell, long millis) {
        Device.idle(100);
        View grid = (View) cell.getParent();
        long t = SystemClock.uptimeMillis();
        // Both events land 5 px inside the cell's top-left corner, in the grid's coordinates. The
        // up event is stamped millis after the down, so 0 makes a tap and 1000 makes a long press
        // that starts selection.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        Device.idle(millis);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
        Device.idle(10);
    }

    private StatusViewerFragment tap(int page, int tab, int cell, String... names) throws Exception {
        press(grid(page, tab, names).getChildAt(cell), 0);
        return view(shadowOf(main).getNextStartedActivity());
    }

    private StatusViewerFragment view(Intent intent) {
        viewer = Robolectric.buildActivity(MediaViewActivity.class, intent).setup().get();
        // The first fragment whose view is shown is the page in view; null when none is shown.
        for (BaseFragment f : viewer.fragmentController.host.fragmentManager.fragments) {
            if (f.getView().isShown()) return (StatusViewerFragment) f;
        }
        return null;
    }

    private Intent shared(StatusViewerFragment page) {
        page.shareButton.performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and that inner intent is the
        // one the tests inspect.
        return shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Uri uri(ArrayList list, int i) {
        return ((StatusItem) list.get(i)).uri;
    }

    @Test
    public void pictureFromGridSavesOnceSharesAndCloses() throws Exception {
        // Cell 1 of the picture tab is a.jpg, as the saved file name below shows: the newer b.jpg
        // comes first. The same index into imageStatuses gives the expected uri.
        StatusViewerFragment page = tap(0, 0, 1, "a.jpg", "b.jpg", "c.mp4");
        assertEquals(uri(MainActivity.imageStatuses, 1), page.mediaUri);
        Bitmap bitmap = ((BitmapDrawable) page.imageView.getDrawable()).getBitmap();
        // The status is 960 × 1440 px, so the shown bitmap is at most half that size on each side.
        assertTrue(bitmap.getWidth() <= 480 && bitmap.getHeight() <= 720);
        assertEquals(View.GONE, page.deleteButton.getVisibility());
        page.saveButton.performClick();
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        assertNotNull(ImageIO.read(Device.file("Pictures/Status/a.jpg")));
        page.saveButton.performClick();
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        Intent share = shared(page);
        assertEquals("image/jpeg", share.getType());
        assertEquals(page.mediaUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(share.getStringExtra(Intent.EXTRA_TEXT));
        page.closeButton.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoFromGridPlaysPausesRewindsSavesAndShares() throws Exception {
        StatusViewerFragment page = tap(0, 1, 0, "a.jpg", "b.mp4", "c.mp4");
        ShadowVideoView video = shadowOf(page.videoView);
        assertEquals(page.mediaUri.toString(), video.getVideoURIString());
        assertEquals(View.GONE, page.imageView.getVisibility());
        View screen = (View) page.videoView.getParent();
        // The first tap plays the video (icon alpha 0, screen kept on). The second tap pauses it
        // (icon alpha 1, keep-on flag cleared).
        for (int i = 0; i < 2; i++) {
            screen.performClick();
            assertEquals(i == 0, page.videoView.isPlaying());
            assertEquals(i, page.playIcon.getAlpha(), 0);
            assertEquals(i == 0, (viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        }
        // A third tap plays again. Completion after seeking to 5000 ms must leave the video
        // stopped at position 1 with the icon showing.
        screen.performClick();
        page.videoView.seekTo(5000);
        video.getOnCompletionListener().onCompletion(null);
        assertFalse(page.videoView.isPlaying());
        assertEquals(1, page.videoView.getCurrentPosition());
        assertEquals(1, page.playIcon.getAlpha(), 0);
        page.menuButton.performClick();
        screen.performClick();
        viewer.mediaPager.setCurrentItem(1);
        assertFalse(page.videoView.isPlaying() || page.menuOpen);

        MainActivity.linkSharing = true;
        Intent share = shared(page);
        assertEquals("video/mp4", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.lantabex.statussaver"));
        page.saveButton.performClick();
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(Device.file(Device.WA + "/c.mp4").toPath()),
                Files.readAllBytes(Device.file("Pictures/Status/c.mp4").toPath()));
    }

    @Test
    public void savedFromGridIsDeleted() throws Exception {
        // With no status names given to grid, this saved file is the only cell on page 2.
        File old = Device.addStatus("Pictures/Status", "old.jpg", 5000);
        StatusViewerFragment page = tap(2, 0, 0);
        assertEquals(View.GONE, page.saveButton.getVisibility());
        page.deleteButton.performClick();
        assertFalse(old.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void tapOpensNothingWhileSelecting() throws Exception {
        ViewGroup grid = grid(0, 0, "a.jpg", "b.jpg");
        // A 1000 ms hold on cell 0 starts selection, so a tap on cell 1 must open nothing. Once
        // the action mode ends, the same tap opens the viewer at position 1.
        press(grid.getChildAt(0), 1000);
        press(grid.getChildAt(1), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        WaStatusFragment.actionMode.finish();
        press(grid.getChildAt(1), 0);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void viewerPagesTheListOfSourceAndTab() {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 2; j++) LISTS[i].add(new StatusItem(j, Uri.parse("file:///s/" + i + "/" + j + ".mp4")));
        }
        for (int i = 0; i < 6; i++) {
            // For example, i = 3 gives source 2 and tab 1, which must pick businessVideoStatuses
            // (LISTS[3]). All three tab statics are set because the one that is read depends on
            // the source.
            MainActivity.currentSource = i / 2 + 1;
            WaStatusTabsFragment.currentPage = StatusTabsFragment.currentPage = TabsFragment.currentPage = i % 2;
            StatusViewerFragment page = view(new Intent().putExtra("position", 1));
            assertEquals(LISTS[i], viewer.mediaItems);
            assertEquals(uri(LISTS[i], 1), page.mediaUri);
        }
    }

    @Test
    public void menuOpensAndClosesOnItsButtonATapOrAPageChange() throws Exception {
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            // The pictures go straight into imageStatuses without a grid. Source 1 and tab 0 from
            // reset make this the list the viewer pages.
            MainActivity.imageStatuses.add(new StatusItem(0, Uri.fromFile(Device.addStatus("s", name, 0))));
        }
        StatusViewerFragment page = view(new Intent().putExtra("position", 0));
        page.menuButton.performClick();
        // An open menu turns its button 45 degrees. Closing it by the button, by a tap on the
        // picture or by a page change must each leave it closed at 0.
        assertEquals(45, page.menuButton.getRotation(), 0);
        page.menuButton.performClick();
        assertFalse(page.menuOpen);
        assertEquals(0, page.menuButton.getRotation(), 0);
        page.menuButton.performClick();
        page.imageView.performClick();
        assertFalse(page.menuOpen);
        page.menuButton.performClick();
        viewer.mediaPager.setCurrentItem(1);
        assertFalse(page.menuOpen);
    }
}
