/*
 * Holds the thumb and track views; getAnimator animates the thumb.
 */
package app.fastscroll;

import android.view.View;

public final class ScrollerViews extends FastScrollBase {
    public View thumbView;
    public View trackView;
}
