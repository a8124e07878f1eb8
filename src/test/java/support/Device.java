/*
 * Stands in for the phone in Robolectric tests. setUp registers the external-storage documents
 * provider, the media provider and an emulated primary volume over Robolectric's external storage
 * directory, and makes AsyncTasks run inline. addStatus, grantMediaTree, install and pickerAnswer
 * then add files, grants, installed apps and picker results. Other helpers drive the paused main
 * looper, press and pull views, collect visible texts and clear the app's static state as a fresh
 * process would have it.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;
import app.fragment.BaseFragment;
import app.saved.SavedFilesFragment;
import app.saved.StatusFragment;
import app.saved.WaStatusFragment;
import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.StatusPaths;
import fragment.FragmentHost;

import device.ExternalStorageProvider;
import device.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

/** Plays the device's part: storage, its documents and media providers, installed apps. */
public final class Device {
    /**
     * Status folders relative to the external storage root, passed to addStatus and file.
     */
    public static final String WA = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String WAB = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Providers and primary volume; AsyncTasks run their background part at once. */
    public static void setUp() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Registered exported and granting uri permissions under its AUTHORITY, with
        // MANAGE_DOCUMENTS on reads and writes, so tree uris from mediaTree resolve to it.
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        // The primary volume is the directory that file and addStatus write under.
        shadowOf(context().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", root, "Internal", UserHandle.CURRENT, "mounted")
                        .setIsPrimary(true).setIsEmulated(true).build());
        // AsyncTask background work runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A status (a real JPEG, or bytes for a video) changed at the given time. */
    public static File addStatus(String folder, String name, long modified) throws IOException {
        File file = file(folder + "/" + name);
        file.getParentFile().mkdirs();
        if (name.endsWith(".jpg")) {
            // Pictures are real 960 × 1440 JPEGs, so decoding and scaling can be checked. Any
            // other name gets a short byte header instead.
            ImageIO.write(new BufferedImage(960, 1440, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
            }
        }
        // Set after writing, since writing the content would change the time again.
        file.setLastModified(modified);
        return file;
    }

    public static Uri mediaTree() {
        // The tree uri of Android/media on the primary volume, the folder the splash screen asks
        // for.
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Android/media");
    }

    /** What the folder picker's "Use this folder" gives back. */
    public static Intent pickerAnswer(Uri tree) {
        // Read, write and persistable flags let the receiver persist the grant, as
        // SplashActivityTest checks.
        return new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    }

    public static void grantMediaTree() {
        // Persists the grant directly, for tests that start past the splash screen.
        context().getContentResolver().takePersistableUriPermission(mediaTree(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Installs an app with a launcher activity. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A launcher activity named packageName + ".Main" with the MAIN action and LAUNCHER
        // category, so launcher queries for the package find it.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Forgets the activities earlier tests left running, so that night mode recreates only this test's. */
    public static void forgetActivities() throws ReflectiveOperationException {
        // Reflects on the private static list ACTIVE in base.BaseDelegate; this throws if the
        // field is missing.
        Field active = base.BaseDelegate.class.getDeclaredField("ACTIVE");
        active.setAccessible(true);
        ((List<?>) active.get(null)).clear();
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock by millis, running each task due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts a person sees under the view. */
    public static void visibleTexts(View view, List<String> out) {
        // A hidden view ends the walk for its whole subtree. Texts come out in depth-first order,
        // and empty ones are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clears what the app keeps in statics, as a fresh process would have it. */
    public static void resetApp() {
        for (java.util.ArrayList<?> list : List.of(MainActivity.imageStatuses, MainActivity.videoStatuses,
                MainActivity.businessImageStatuses, MainActivity.businessVideoStatuses, MainActivity.savedImages,
                MainActivity.savedVideos)) {
            list.clear();
        }
        // Both flags are turned off, the three action modes cleared, and both base paths set back
        // to these values.
        MainActivity.autoDownload = MainActivity.linkSharing = false;
        WaStatusFragment.actionMode = StatusFragment.actionMode = SavedFilesFragment.actionMode = null;
        WaStatusFragment.basePath = "/WhatsApp/";
        StatusPaths.businessBasePath = "/WhatsApp Business/";
    }

    /** The main screen, visible, with its first pages loaded; earlier started intents dropped. */
    public static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the first pages load, then drops what startup launched, so a test sees only its own
        // started activities.
        idle(100);
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** The list fragment of a tab of a main-screen page (pages in the order they were made). */
    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T list(MainActivity main, int page, int tab) {
        // The page index follows the order the page fragments were added. The cast to T is
        // unchecked, so a wrong T only fails where the caller uses the result.
        BaseFragment host = ((FragmentHost) main.fragmentController.host).fragmentManager.fragments.get(page);
        return (T) host.getChildFragmentManager().fragments.get(tab);
    }

    /** A finger on a laid-out grid cell: a tap, or a long press held past the timeout. */
    public static void press(RecyclerView grid, int position, boolean longPress) {
        idle(100);
        View cell = grid.getChildAt(position);
        // A cell with zero width has not been laid out, so the test fails here with the position
        // instead of pressing empty space.
        if (cell.getWidth() == 0 || !cell.isShown()) {
            throw new AssertionError("cell " + position + " is not on screen");
        }
        // Touches the cell's centre, in the grid's coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A long press holds the system long-press timeout plus 100 ms; a tap lifts at once.
        idle(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 0);
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** Pulls the view's content down by 300 px and lets go. */
    public static void pull(View view) {
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events share one down time: DOWN at y 10, then MOVE and UP at y 310, so
            // the content moves 300 px at x 10.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, actions[i], 10, i == 0 ? 10 : 310, 0));
        }
        idle(100);
    }
}
