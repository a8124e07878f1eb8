/* Stand-in for AndroidX's LifecycleRegistry: the current state, told to each observer as it changes. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class u_2 {
    /** Told the state on registration and on every change. */
    public interface Observer {
        void onStateChanged(n_2 state);
    }

    public n_2 c = n_2.INITIALIZED;
    private final List<Observer> observers = new ArrayList<>();

    public void a(Observer observer) {
        observers.add(observer);
        observer.onStateChanged(c);
    }

    public void setState(n_2 state) {
        c = state;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(state);
        }
    }
}
