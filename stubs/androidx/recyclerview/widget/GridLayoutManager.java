/* Stand-in for AndroidX's GridLayoutManager: how many columns the grid has. */
package androidx.recyclerview.widget;

public class GridLayoutManager {
    public final int spanCount;

    public GridLayoutManager() {
        this.spanCount = 3;
    }
}
