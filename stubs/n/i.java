/* Stand-in for AndroidX's MenuBuilder.Callback. */
package n;

import android.view.MenuItem;

public interface i {
    /** An item of menu was selected; true when handled. */
    boolean e(k_2 menu, MenuItem item);

    /** The mode of menu changed. */
    void f(k_2 menu);
}
