/* Stand-in for AndroidX's ActivityResultRegistry.LifecycleContainer: the observers kept for one key. */
package result;

import androidx.lifecycle.u_2;

import java.util.ArrayList;

public final class KeyLifecycleHolder {
    public final u_2 lifecycle;
    public final ArrayList observers = new ArrayList();

    public KeyLifecycleHolder(u_2 lifecycle) {
        this.lifecycle = lifecycle;
    }
}
