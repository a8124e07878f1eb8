/*
 * Closes the AppDialog it was built with when the view it listens to is clicked.
 */
package app.menu;

import android.view.View;

import app.dialog.AppDialog;

/**
 * Every action code, including unknown ones, dismisses the same dialog.
 */
public final class ViewDismissListener implements View.OnClickListener {
    public final int action;
    public final AppDialog dialog;

    /**
     * MainMenuListener passes its access dialog with action 0 and attaches this listener to that
     * dialog's OK button.
     */
    public ViewDismissListener(AppDialog appDialog, int i) {
        this.action = i;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        AppDialog appDialog = this.dialog;
        switch (this.action) {
            case 0:
                appDialog.dismiss();
                return;
            case 1:
                appDialog.dismiss();
                return;
            case 2:
                appDialog.dismiss();
                return;
            default:
                appDialog.dismiss();
                return;
        }
    }
}
