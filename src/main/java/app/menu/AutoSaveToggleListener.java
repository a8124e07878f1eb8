/*
 * Reacts to a switch changing state by showing a short toast with the new state and installing a
 * PreferenceToggleListener that captures the checked value. The preference itself is written only
 * when the button is later clicked, not here. Action 0 handles auto save, and any other value
 * handles link sharing.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

public final class AutoSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final Context context;
    public final SharedPreferences.Editor editor;

    public AutoSaveToggleListener(Context context, SharedPreferences.Editor editor, int i) {
        this.action = i;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String str;
        switch (this.action) {
            case 0:
                if (isChecked) {
                    str = "Auto Save On";
                } else {
                    str = "Auto Save Off";
                }
                Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
                // Each change replaces the previous click listener, so a later click saves
                // whichever state the switch had at its most recent change.
                buttonView.setOnClickListener(new PreferenceToggleListener(isChecked, this.editor, 0));
                return;
            // Every action other than 0, for example 1 or 7, lands here.
            default:
                if (isChecked) {
                    str = "Link Sharing On";
                } else {
                    str = "Link Sharing Off";
                }
                Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
                buttonView.setOnClickListener(new PreferenceToggleListener(isChecked, this.editor, 1));
                return;
        }
    }

}
