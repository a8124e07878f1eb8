/* Stand-in for AndroidX's AlertController: the custom view a dialog shows. */
package app.dialog;

import android.view.View;

public final class DialogController {
    public View view;
    public int viewLayoutResId;
    public boolean viewSpacingSpecified;
}
