/* Stand-in for AndroidX's ActivityResultLauncher. */
package result;

import android.content.Intent;

import activity.ResultRegistry;
import contract.ActivityContract;

/**
 * Unlike AndroidX's launcher, it offers no unregister or launch taking options.
 */
public final class ResultLauncher {
    private final ResultRegistry registry;
    private final String key;
    private final ActivityContract contract;

    public ResultLauncher(ResultRegistry registry, String key, ActivityContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    public void launch(Intent input) {
        registry.launch(key, contract, input);
    }
}
