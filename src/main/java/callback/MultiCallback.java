package callback;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

import activity.ResultRegistry;

import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;

/**
 * Kind 9 is the bottom bar's item listener for the MainActivity in o (DelegatingHandler does its
 * work); kind 10 takes the persistable read and write grant of the tree the folder picker returns
 * to the activity in o, in place of any earlier grant; kind 7 is DelegatingHandler.sendSessionEvent's callback.
 */
public final class MultiCallback implements NavigationBarView.OnItemSelectedListener, ResultRegistry.Callback {
    public final int kind;
    public final Object o;

    public MultiCallback(int kind, Object o) {
        this.kind = kind;
        this.o = o;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 10 && result != null) {
            // The new pick replaces any earlier one: the app reads the first persisted grant.
            ContentResolver resolver = ((Activity) o).getContentResolver();
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            for (UriPermission earlier : new ArrayList<>(resolver.getPersistedUriPermissions())) {
                resolver.releasePersistableUriPermission(earlier.getUri(), flags);
            }
            resolver.takePersistableUriPermission((Uri) result, flags);
        }
    }
}
