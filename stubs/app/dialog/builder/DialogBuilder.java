/* Stand-in for AndroidX's AlertDialog.Builder. */
package app.dialog.builder;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.AppDialog;
import base.DialogParams;

public final class DialogBuilder {
    public final DialogParams params = new DialogParams();
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        DialogParams p = params;
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        dialog.controller.view = p.view;
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        }
        // AndroidX's builder also calls setCanceledOnTouchOutside(true) for a cancelable dialog;
        // this stub does not.
        dialog.setCancelable(p.cancelable);
        return dialog;
    }
}
