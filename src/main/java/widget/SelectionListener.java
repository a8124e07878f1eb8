package widget;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import base.BaseDelegate;

import com.lantabex.statussaver.MainActivity;

/**
 * Kind 1 is the theme spinner: stores the position as "nightMode" and applies it as the splash
 * does (0 follows the system, 1 light, anything else dark).
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final SharedPreferences.Editor editor;

    public SelectionListener(int kind, SharedPreferences.Editor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MainActivity.nightMode = position;
        editor.putInt("nightMode", position);
        editor.apply();
        BaseDelegate.setNightMode(position == 0 ? -1 : position == 1 ? 1 : 2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
