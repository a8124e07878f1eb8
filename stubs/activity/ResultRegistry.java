/*
 * Stand-in for AndroidX's ActivityResultRegistry: keys get request codes, a launch starts the
 * activity for a result, and the result goes to the callback registered under the key (or waits
 * for it while its owner is stopped).
 */
package activity;

import android.app.Activity;
import android.content.Intent;

import contract.ActivityContract;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultRegistry {
    /** What a launched request answers. */
    public interface Callback {
        void onActivityResult(Object result);
    }

    public final LinkedHashMap keyToContainers = new LinkedHashMap();
    private final Activity activity;
    private final Map<String, Integer> keyToCode = new HashMap<>();
    private final Map<String, Callback> callbacks = new HashMap<>();
    private final Map<String, ActivityContract> contracts = new HashMap<>();
    private final Map<String, Object> pendingResults = new HashMap<>();

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        if (!keyToCode.containsKey(key)) {
            keyToCode.put(key, 1000 + keyToCode.size());
        }
    }

    public void register(String key, Callback callback, ActivityContract contract) {
        callbacks.put(key, callback);
        contracts.put(key, contract);
        if (pendingResults.containsKey(key)) {
            callback.onActivityResult(pendingResults.remove(key));
        }
    }

    public void unregister(String key) {
        callbacks.remove(key);
    }

    public void launch(String key, ActivityContract contract, Object input) {
        contracts.put(key, contract);
        activity.startActivityForResult(contract.createIntent(input), keyToCode.get(key));
    }

    /** False when the request code is not one of this registry's. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, Integer> entry : keyToCode.entrySet()) {
            if (entry.getValue() == requestCode) {
                String key = entry.getKey();
                Object result = contracts.get(key).parseResult(resultCode, data);
                Callback callback = callbacks.get(key);
                if (callback != null) {
                    callback.onActivityResult(result);
                } else {
                    pendingResults.put(key, result);
                }
                return true;
            }
        }
        return false;
    }
}
