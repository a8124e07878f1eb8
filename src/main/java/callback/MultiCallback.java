package callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import activity.ResultRegistry;

/**
 * Kind 9 is the bottom bar's item listener for the MainActivity in o (DelegatingHandler does its
 * work); kind 10 takes the persistable read and write grant of the tree the folder picker returns
 * to the activity in o; kind 7 is DelegatingHandler.sendSessionEvent's callback.
 */
public final class MultiCallback implements i2.l_2, ResultRegistry.Callback {
    public final int kind;
    public final Object o;

    public MultiCallback(int kind, Object o) {
        this.kind = kind;
        this.o = o;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 10 && result != null) {
            ((Activity) o).getContentResolver().takePersistableUriPermission((Uri) result,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
