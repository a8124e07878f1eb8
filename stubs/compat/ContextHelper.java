/* Stand-in for AndroidX's ContextCompat and ActivityCompat. */
package compat;

import android.app.Activity;
import android.content.Context;

/**
 * These calls need API 23; the AndroidX helpers also serve older releases.
 */
public final class ContextHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
