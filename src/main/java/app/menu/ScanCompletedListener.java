package app.menu;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Logs the media scan of a saved (kind 0) or deleted (kind 2) file. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

    public ScanCompletedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScan", path + " -> " + uri);
    }
}
