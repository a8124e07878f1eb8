package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.StatusPaths;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class FileUtil {
    /** Android 11 (API 30) and up keep other apps' folders behind scoped storage. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Under scoped storage the statuses are read through the granted Android/media tree. */
    public static boolean hasTreeAccess() {
        return isScopedStorage();
    }

    /**
     * Saves one status into Pictures/Status: through the media store under scoped storage, else by
     * copying the file into StatusPaths.saveFolder.
     */
    public static void saveFile(Context context, Uri uri) throws IOException {
        String name = new File(uri.getPath()).getName();
        if (!isScopedStorage()) {
            FileUtils.copyFileToDirectory(new File(uri.getPath()), new File(StatusPaths.saveFolder));
            return;
        }
        boolean video = name.endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri collection = video ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri target = resolver.insert(collection, values);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = resolver.openOutputStream(target)) {
            IOUtils.copy(in, out);
        } catch (IOException e) {
            // A failed copy leaves no empty entry behind to pass for an earlier save.
            resolver.delete(target, null, null);
            throw e;
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(target, values, null, null);
    }

    /** One chooser for all the files, with the app's link when link sharing is on. */
    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        if (MainActivity.linkSharing) {
            intent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload Status Saver for WA From PlayStore:\n\n"
                    + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
