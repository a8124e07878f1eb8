/* Stand-in for the listener AndroidX's Toolbar sets on its ActionMenuView: n is that toolbar. */
package o;

import androidx.appcompat.widget.Toolbar;

public final class a1_2 implements o_2 {
    public final Toolbar n;

    public a1_2(Toolbar n) {
        this.n = n;
    }
}
