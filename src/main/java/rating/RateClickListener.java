/*
 * Stores dontshowagain as true, then hands the same dialog and button to a DialogButtonListener of
 * kind 1 bound to the activity.
 */
package rating;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.menu.DialogButtonListener;

import com.lantabex.statussaver.MainActivity;

/** The rate prompt's Rate button: never ask again, then open the store page. */
public final class RateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences.Editor editor;

    public RateClickListener(MainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontshowagain", true);
        // commit writes synchronously, so the flag is stored before the store page opens.
        editor.commit();
        new DialogButtonListener(1, activity).onClick(dialog, which);
    }
}
