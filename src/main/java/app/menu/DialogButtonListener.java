/*
 * Handles dialog button clicks, and the action code decides how target is cast. Actions 0 and 1
 * expect a MainActivity, and any other code expects a SharedPreferences.Editor. A target of the
 * wrong type throws ClassCastException.
 */
package app.menu;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lantabex.statussaver.MainActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogButtonListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                ((MainActivity) obj).finish();
                // Ending the process after finish closes the whole app, not just this activity.
                System.exit(0);
                return;

            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                // The market: scheme opens the store app page for this app's own package name.
                Uri parse = Uri.parse("market://details?id=" + mainActivity.getApplicationContext().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // Falls back to the web store page when no app handles market: links; this
                    // second start is not inside a try, so it can still throw.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getApplicationContext().getPackageName())));
                }

                return;

            default:
                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) obj;
                // A null editor leaves the flag unsaved.
                if (editor2 != null) {
                    editor2.putBoolean("dontshowagain", true);
                    // commit writes synchronously, so dontshowagain is stored before the click
                    // returns.
                    editor2.commit();
                }

                return;
        }
    }
}
