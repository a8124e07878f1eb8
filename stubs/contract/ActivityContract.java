/*
 * Stand-in for AndroidX's ActivityResultContracts. Kind 1 is the document-tree picker: the
 * prepared intent is started as it is, and a successful answer gives the picked tree's URI.
 */
package contract;

import android.app.Activity;
import android.content.Intent;

public final class ActivityContract {
    public final int kind;

    public ActivityContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Object input) {
        return (Intent) input;
    }

    public Object parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
