/* Stand-in for AndroidX's Observer of live data. */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
