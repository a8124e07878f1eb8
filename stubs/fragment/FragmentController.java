/* Stand-in for AndroidX's FragmentController: it holds the activity's fragment host. */
package fragment;

import android.app.Activity;

public final class FragmentController {
    public final FragmentHost host;

    public FragmentController(Activity activity) {
        this.host = new FragmentHost(activity);
    }
}
