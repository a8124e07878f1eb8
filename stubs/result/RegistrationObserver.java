/*
 * Stand-in for the lifecycle observer of AndroidX's ActivityResultRegistry.register: the callback
 * receives results while its owner is started, and the key is dropped when the owner is destroyed.
 */
package result;

import activity.ResultRegistry;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;
import contract.ActivityContract;

public final class RegistrationObserver implements u_2.Observer {
    private final ResultRegistry registry;
    private final String key;
    private final ResultRegistry.Callback callback;
    private final ActivityContract contract;

    public RegistrationObserver(ResultRegistry registry, String key, ResultRegistry.Callback callback,
                                ActivityContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(n_2 state) {
        if (state.compareTo(n_2.STARTED) >= 0) {
            registry.register(key, callback, contract);
        } else {
            registry.unregister(key);
        }
    }
}
