/*
 * Stand-in for AndroidX's CascadingMenuPopup: t is the handler for hover work, v the menus
 * showing, outermost first.
 */
package n;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class e_2 {
    public final Handler t = new Handler(Looper.getMainLooper());
    public final ArrayList<d_2> v = new ArrayList<>();
}
