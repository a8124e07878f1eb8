/* Stand-in for AndroidX's AlertDialog: shows the controller's view when it is created. */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public final class AppDialog extends AlertDialog {
    public final DialogController controller = new DialogController();

    public AppDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View spacing in the controller is ignored, unlike AndroidX's controller.
        if (controller.view != null) {
            setView(controller.view);
        } else if (controller.viewLayoutResId != 0) {
            setView(getLayoutInflater().inflate(controller.viewLayoutResId, null));
        }
        super.onCreate(savedInstanceState);
    }
}
