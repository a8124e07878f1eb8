/* Stand-in for AndroidX's MutableLiveData: a value that tells its observers when it is set. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
    private final List<Observer<T>> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public void setValue(T value) {
        this.value = value;
        this.set = true;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    /** The observer hears the current value at once, if there is one, and every later one. */
    public void observe(Object owner, Observer<T> observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(value);
        }
    }
}
