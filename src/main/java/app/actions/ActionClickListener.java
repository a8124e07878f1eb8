package app.actions;

import android.app.Activity;
import android.view.View;

import app.menu.DrawerNavigationListener;

import com.lantabex.statussaver.MainActivity;

/**
 * Kind 1 closes the viewer; kind 2 (the saved list's empty view) goes to the statuses to choose
 * from; kind 3 (a status list's empty view) opens the WhatsApp whose statuses are missing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((Activity) view.getContext()).finish();
                break;
            case 2:
                ((MainActivity) view.getContext()).viewPager.setCurrentItem(0);
                break;
            default:
                new DrawerNavigationListener((MainActivity) view.getContext(), 2).onClick(view);
                break;
        }
    }
}
