/* Stand-in for AndroidX's AppCompatDelegate implementation: the action bar state an activity keeps. */
package base;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

public final class ActivityDelegate {
    public final Object host;
    public ActionBar actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;
    public final WindowCallback windowCallback = new WindowCallback();

    public ActivityDelegate(Activity activity) {
        this.host = activity;
        this.title = activity.getTitle();
    }

    /** A window that has its own action bar gets it wrapped; a no-action-bar theme leaves none. */
    public void initActionBar() {
        Activity activity = (Activity) host;
        if (actionBar == null && activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR)
                && activity.getActionBar() != null) {
            actionBar = new DecorActionBar(activity.getActionBar());
        }
    }

    public void invalidateOptionsMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }

    /** Where menu callbacks of the current action bar are routed. */
    public static final class WindowCallback {
        public Object actionBarCallback;
    }
}
