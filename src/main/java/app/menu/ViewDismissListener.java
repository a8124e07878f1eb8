package app.menu;

import android.view.View;

import com.lantabex.statussaver.MainActivity;

import java.util.ArrayList;

import app.dialog.AppDialog;

/**
 * Every action code, including unknown ones, dismisses the same dialog. Branch 0 also reads
 * MainActivity.imageStatuses, which initializes MainActivity if it has not been already.
 */
public final class ViewDismissListener implements View.OnClickListener {
    public final int action;
    public final AppDialog dialog;

    public ViewDismissListener(AppDialog appDialog, int i) {
        this.action = i;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        AppDialog appDialog = this.dialog;
        switch (this.action) {
            case 0:
                ArrayList arrayList2 = MainActivity.imageStatuses;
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
