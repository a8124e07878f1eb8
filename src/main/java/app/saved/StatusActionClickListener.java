/*
 * Carries out the viewer's buttons on the media at fragment.mediaUri: action 0 saves a copy to the
 * gallery, 1 deletes the file and closes the activity, 2 opens a share chooser, and any other
 * value toggles video playback. Saving and sharing branch on FileUtil.isScopedStorage(): with
 * scoped storage the content is streamed through MediaStore or the URI is shared as is, otherwise
 * the file is handled by path, copied with commons-io and exposed through a FileProvider. A repeat
 * save is detected by comparing the file name against the names already in StatusPaths.saveFolder.
 * Save failures end in a toast, share failures are only logged, and an IOException during delete
 * is rethrown unchecked.
 */
package app.saved;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.menu.ScanCompletedListener;

import com.lantabex.statussaver.StatusPaths;
import com.lantabex.statussaver.MainActivity;

import org.apache.commons.io.FileUtils;

import util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class StatusActionClickListener implements View.OnClickListener {
    public final int action;
    public final StatusViewerFragment fragment;

    public StatusActionClickListener(StatusViewerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Uri uri = fragment.mediaUri;
                Context context = fragment.getContext();
                try {
                    // Under scoped storage the copy goes through MediaStore. Otherwise the file is
                    // copied straight into the directory at StatusPaths.saveFolder.
                    if (FileUtil.isScopedStorage()) {
                        // The folder is created when missing so it can be listed; if creation
                        // fails, the exists check skips the listing and every name counts as new.
                        File destinationDirectory = new File(StatusPaths.saveFolder);
                        if (!destinationDirectory.exists()) {
                            destinationDirectory.mkdirs();
                        }
                        // The name comes from the URI's path, so the duplicate check compares only
                        // the last segment, e.g. a URI ending in "/abc.mp4" is looked up as
                        // "abc.mp4".
                        File f = new File(uri.getPath());
                        String fileName = f.getName();
                        ArrayList<String> destinationFileNames = new ArrayList();
                        if (destinationDirectory.exists()) {
                            File[] files = destinationDirectory.listFiles();
                            for (File file : files) {
                                destinationFileNames.add(file.getName());
                            }
                        }
                        if (!destinationFileNames.contains(fileName)) {
                            // Only the ".mp4" suffix selects the video branch; every other name is
                            // decoded as a bitmap and re-encoded as JPEG.
                            if (fileName.endsWith(".mp4")) {
                                // video
                                ContentValues values = new ContentValues();
                                // Places the new entry in the Pictures/Status folder of primary
                                // external storage.
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");
                                values.put(MediaStore.Video.Media.TITLE, fileName);
                                values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds,
                                // hence the division only on the first, e.g. 5000 ms becomes 5.
                                values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                                // IS_PENDING 1 hides the entry from other apps while the bytes are
                                // written; it is set back to 0 after the copy so the video becomes
                                // visible.
                                values.put(MediaStore.Video.Media.IS_PENDING, 1);
                                Uri collectionUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                                Uri fileUri = context.getContentResolver().insert(collectionUri, values);
                                // The descriptor and both streams are closed however the copy
                                // ends, and a failed copy's entry is deleted in the catch below.
                                try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fileUri, "w");
                                     FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                                     InputStream in = context.getContentResolver().openInputStream(uri)) {
                                    // Copies in 8192-byte chunks until read returns -1 at the end
                                    // of the stream.
                                    byte[] buf = new byte[8192];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        fos.write(buf, 0, len);
                                    }
                                    // Closing here flushes and releases the file before IS_PENDING
                                    // is cleared, so the entry is never published half written.
                                    fos.close();
                                    in.close();
                                    pfd.close();

                                    // Clearing the values makes the update touch only IS_PENDING
                                    // rather than writing the title and dates again.
                                    values.clear();
                                    values.put(MediaStore.Video.Media.IS_PENDING, 0);

                                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                                    context.getContentResolver().update(fileUri, values, null, null);
                                    Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    // Removes the pending entry so a failed copy leaves no empty
                                    // item in MediaStore.
                                    context.getContentResolver().delete(fileUri, null, null);
                                    Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            } else {
                                // image
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                                OutputStream fOutputStream;
                                if (FileUtil.isScopedStorage()) {

                                    ContentResolver resolver = context.getContentResolver();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Status");
                                    // requireNonNull turns a failed insert into an exception that
                                    // the outer catch reports.
                                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    Objects.requireNonNull(imageUri);
                                    fOutputStream = resolver.openOutputStream(imageUri);

                                } else {

                                    String imagesDir = Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).toString();
                                    File file = new File(imagesDir, "name" + ".jpg");
                                    fOutputStream = new FileOutputStream(file);

                                }
                                // Quality 100 is the highest JPEG setting; the image is
                                // re-encoded, not copied byte for byte, so a non-JPEG source is
                                // saved as JPEG data under its original name.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                                Objects.requireNonNull(fOutputStream);
                                fOutputStream.close();

                                Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Without scoped storage the file itself is copied by its filesystem path.
                        File destinationDirectory = new File(StatusPaths.saveFolder);
                        if (!destinationDirectory.exists()) {
                            destinationDirectory.mkdirs();
                        }

                        ArrayList<String> destinationFileNames = new ArrayList();
                        if (destinationDirectory.exists()) {
                            File[] files = destinationDirectory.listFiles();
                            for (File file : files) {
                                destinationFileNames.add(file.getName());
                            }
                        }

                        File f = new File(uri.getPath());
                        String destinationPath = StatusPaths.saveFolder;
                        // copyFileToDirectory keeps the source name, e.g. a source ending in
                        // "abc.jpg" lands as "abc.jpg" inside the folder, and by default it keeps
                        // the source's modified date.
                        File destinationFile = new File(destinationPath);
                        try {
                            if (destinationFileNames.contains(f.getName())) {
                                Toast.makeText(context, "Already Saved", Toast.LENGTH_SHORT).show();
                            } else {
                                FileUtils.copyFileToDirectory(f, destinationFile);
                                Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            // Returning here skips the media scan when the copy failed.
                            return;
                        }

                        // The path is built by plain concatenation, so it points inside the
                        // directory only when StatusPaths.saveFolder ends with a separator.
                        MediaScannerConnection.scanFile(context, new String[]{destinationPath + f.getName()}, null, new ScanCompletedListener(0));
                    }
                } catch (Exception e) {
                    // Any failure during save is logged and shown to the user.
                    e.printStackTrace();
                    Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Uri statusPaths = fragment.mediaUri;
                context = fragment.getContext();
                File deleteFile = new File(statusPaths.getPath());
                // A missing file skips both the deletion and the toast, but the activity is still
                // finished below.
                if (deleteFile.exists()) {
                    try {
                        deleteFile.delete();
                        // When the plain delete leaves the file, it is retried through the
                        // canonical path, which resolves symbolic links and relative segments.
                        if (deleteFile.exists()) {
                            deleteFile.getCanonicalFile().delete();
                        }
                        // Scanning the removed path lets MediaStore drop its entry; the toast
                        // checks existence again to report the real outcome.
                        MediaScannerConnection.scanFile(context, new String[]{statusPaths.getPath()}, null, new ScanCompletedListener(2));
                        Toast.makeText(context, deleteFile.exists() ? "Not Deleted" : "Deleted", Toast.LENGTH_SHORT).show();

                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }

                // The viewer's activity is closed after a delete, whether or not the file existed.
                fragment.getActivity().finish();
                break;
            case 2:
                Uri filePath = fragment.mediaUri;
                Context context1 = fragment.getContext();
                // Attached as EXTRA_TEXT only when MainActivity.linkSharing is true.
                String shareBody = "\n\nDownload Status Saver for WA From PlayStore:\n\n"
                        + "http://play.google.com/store/apps/details?id=" + context1.getPackageName();

                try {
                    Intent i;
                    Uri urii;
                    // With scoped storage the media URI is shared directly, and the receiving app
                    // reads it through its content provider.
                    if (FileUtil.isScopedStorage()) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type follows the ".mp4" suffix of the last segment; anything
                        // else is sent as "image/jpeg".
                        String ext = filePath.getLastPathSegment();
                        if (ext.endsWith(".mp4")) {
                            shareIntent.setType("video/mp4");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, filePath);
                            if (MainActivity.linkSharing)
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            i = Intent.createChooser(shareIntent, "Share Video");
                            context1.startActivity(i);
                        } else {
                            shareIntent.setType("image/jpeg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, filePath);
                            if (MainActivity.linkSharing)
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            i = Intent.createChooser(shareIntent, "Share Image");

                            context1.startActivity(i);
                        }


                    } else {
                        File shareFile = new File(filePath.getPath());

                        String context_PakageName = context1.getApplicationContext().getPackageName();
                        // The authority is the application package plus ".provider", for example
                        // com.lantabex.statussaver.provider. It must match the declared provider.
                        String authority = context_PakageName + ".provider";

                        // A file path is wrapped in a content URI because file URIs cannot be
                        // handed to other apps on Android 7 and later.
                        urii = FileProvider.getUriForFile(context1, authority, shareFile);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        String ext = filePath.getLastPathSegment();
                        if (ext.endsWith(".mp4")) {
                            shareIntent.setType("video/mp4");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, urii);
                            if (MainActivity.linkSharing)
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            i = Intent.createChooser(shareIntent, "Share Video");
                            context1.startActivity(i);

                        } else {
                            shareIntent.setType("image/jpeg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, urii);
                            if (MainActivity.linkSharing)
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            i = Intent.createChooser(shareIntent, "Share Image");
                            context1.startActivity(i);
                        }


                    }
                } catch (Exception e) {
                    // Share errors are only logged; the user sees no message.
                    e.printStackTrace();
                }
                break;
            default:
                // Toggles playback: the play icon is hidden while playing, and FLAG_KEEP_SCREEN_ON
                // is held only while the video runs.
                if (fragment.videoView.isPlaying()) {
                    fragment.videoView.pause();
                    fragment.playIcon.setAlpha(1f);
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    fragment.videoView.start();
                    fragment.playIcon.setAlpha(0f);
                    fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // Tapping the video also closes an open floating menu.
                if (fragment.menuOpen) {
                    fragment.collapseMenu();
                }
                break;
        }
    }
}
