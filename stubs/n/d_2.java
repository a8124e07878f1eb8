/* Stand-in for AndroidX's CascadingMenuPopup.CascadingMenuInfo: b is the menu shown. */
package n;

public final class d_2 {
    public final k_2 b;

    public d_2(k_2 menu) {
        this.b = menu;
    }
}
