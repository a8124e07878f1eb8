/*
 * Handles drawer menu clicks. Action 0 opens or closes the end-side drawer, action 1 shares the
 * app, and any other value launches the package named in StatusPaths. When that package cannot be
 * launched, it shows a long toast instead.
 */
package app.menu;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.StatusPaths;

public final class DrawerNavigationListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DrawerNavigationListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                // Toggle the end-side drawer
                View drawer = mainActivity.drawerLayout.findDrawerWithGravity(Gravity.END);
                // A missing drawer counts as closed, so the code goes on to try opening it.
                if (drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false) {
                    mainActivity.drawerLayout.closeDrawer(Gravity.END);
                    return;
                }
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // Looked up again; when no drawer has END gravity, the code falls through to the
                // throw.
                View endDrawer = drawerLayout.findDrawerWithGravity(Gravity.END);
                if (endDrawer != null) {
                    drawerLayout.openDrawer(endDrawer);
                    return;
                }
                // Raised only when the layout has no end-side drawer, so a layout change that
                // removes it makes this click crash.
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.END));
            case 1:
                mainActivity.shareApp();
                return;
            default:
                String packageName = StatusPaths.whatsAppPackage;
                String title = StatusPaths.whatsAppTitle;
                // This returns null when the package is not installed or has no launchable
                // activity.
                Intent launchIntentForPackage = mainActivity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    mainActivity.startActivity(launchIntentForPackage);
                    return;
                } else {
                    // The toast uses the display title, not the package name.
                    Toast.makeText(mainActivity, title + " not installed", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
