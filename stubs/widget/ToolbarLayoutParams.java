/* Stand-in for AndroidX's Toolbar.LayoutParams. */
package widget;

import android.widget.Toolbar;

/**
 * Extends the platform Toolbar's params, not AppCompat's ActionBar params.
 */
public final class ToolbarLayoutParams extends Toolbar.LayoutParams {
    public ToolbarLayoutParams(int width, int height) {
        super(width, height);
    }
}
