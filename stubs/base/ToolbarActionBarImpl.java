/* Stand-in for AndroidX's ToolbarActionBar: a Toolbar acting as the activity's action bar. */
package base;

import android.app.Activity;
import android.view.Window;
import android.widget.Toolbar.OnMenuItemClickListener;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;

public final class ToolbarActionBarImpl extends ActionBar {
    private final Toolbar toolbar;
    public final OnMenuItemClickListener menuCallback;

    public ToolbarActionBarImpl(Toolbar toolbar, CharSequence title, ActivityDelegate.WindowCallback windowCallback) {
        this.toolbar = toolbar;
        toolbar.setTitle(title);
        Activity activity = (Activity) toolbar.getContext();
        // The windowCallback argument is ignored; clicks go straight to the activity, not through
        // the window callback as in AndroidX.
        menuCallback = item -> activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        toolbar.setOnMenuItemClickListener(menuCallback);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    @Override
    public void onDestroy() {
        toolbar.setOnMenuItemClickListener(null);
    }
}
