/*
 * When clicked, writes a captured boolean into a static MainActivity flag and into preferences.
 * Action 0 targets the autoDownload flag, and any other value targets LinkSharing.
 */
package app.menu;

import android.content.SharedPreferences;
import android.view.View;

import com.lantabex.statussaver.MainActivity;

public final class PreferenceToggleListener implements View.OnClickListener {
    public final int action;
    public final boolean enabled;
    public final SharedPreferences.Editor editor;

    public PreferenceToggleListener(boolean enabled, SharedPreferences.Editor editor, int i) {
        this.action = i;
        this.enabled = enabled;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                MainActivity.autoDownload = this.enabled;
                // The static flag is set first, so the stored value always equals enabled.
                this.editor.putBoolean("autoDownload", MainActivity.autoDownload);
                // apply saves in the background, while the static flag already holds the new value
                // for in-memory readers.
                this.editor.apply();
                return;
            default:
                MainActivity.linkSharing = this.enabled;
                this.editor.putBoolean("LinkSharing", MainActivity.linkSharing);
                this.editor.apply();
                return;
        }
    }

}
