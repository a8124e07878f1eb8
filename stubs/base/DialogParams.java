/* Stand-in for AndroidX's AlertController.AlertParams: what a dialog builder collects. */
package base;

import android.content.DialogInterface;
import android.view.View;

/**
 * Keeps fewer fields than AndroidX's AlertParams: no icon, item list or dismiss listener.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
}
