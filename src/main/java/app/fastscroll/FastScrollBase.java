/*
 * Holds a fast scroller and lazily builds the animator for its thumb. The animator is created on
 * first use and kept for later calls.
 */
package app.fastscroll;

import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

/**
 * Meant to be extended by ScrollerViews only; getAnimator casts to it.
 * */
public abstract class FastScrollBase {
    public FastScroller scroller;
    public DelegatingHandler animator;

    public final DelegatingHandler getAnimator() {
        DelegatingHandler result = animator;
        // Created on the first call only; thumbView must be set by then, or PivotAnimator fails on
        // a null view.
        if (result == null) {
            View thumbView = ((ScrollerViews) this).thumbView;
            // Pivot factors 1.0 and 1.0 place the scale pivot at the thumb's bottom-right corner.
            result = new DelegatingHandler(0, new PivotAnimator(thumbView, 1.0F, 1.0F));
            this.animator = result;
        }

        return this.animator;
    }

    public final DelegatingHandler getFallbackAnimator() {
        return null;
    }
}
