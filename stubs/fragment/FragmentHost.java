/* Stand-in for AndroidX's FragmentHostCallback: it owns the activity's fragment manager. */
package fragment;

import android.app.Activity;

import app.fragment.BaseFragmentManager;

public final class FragmentHost {
    public final BaseFragmentManager fragmentManager;

    public FragmentHost(Activity activity) {
        this.fragmentManager = new BaseFragmentManager(activity);
    }
}
