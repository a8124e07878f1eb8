/*
 * Loads a hide and a show animator set from resources and aims both at one view. Hiding waits one
 * second before it starts, and when it finishes uncancelled the view becomes INVISIBLE through an
 * end listener. The pivot is a fraction of the view's measured size and must be recomputed
 * whenever that size may have changed.
 */
package app.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import com.lantabex.statussaver.R;

public final class PivotAnimator {
    public final View view;
    public final float pivotXFactor;
    public final float pivotYFactor;
    public final AnimatorSet hideAnimator;
    public final AnimatorSet showAnimator;

    public PivotAnimator(View view, float pivotXFactor, float pivotYFactor) {
        super();
        this.view = view;
        this.pivotXFactor = pivotXFactor;
        this.pivotYFactor = pivotYFactor;

        Animator hideAnim = AnimatorInflater.loadAnimator(this.view.getContext(), R.animator.thumb_hide);
        this.hideAnimator = (AnimatorSet)hideAnim;
        // The one-second delay lets a show cancel a pending hide before anything visibly changes.
        this.hideAnimator.setStartDelay(1000L);
        this.hideAnimator.setTarget(this.view);

        Animator showAnim = AnimatorInflater.loadAnimator(this.view.getContext(), R.animator.thumb_show);
        this.showAnimator = (AnimatorSet)showAnim;
        this.showAnimator.setTarget(this.view);

        // When hideAnimator finishes without being cancelled, this listener sets the view to
        // INVISIBLE.
        this.hideAnimator.addListener(new AnimatorEndListener(this.view));
        this.updatePivot();
    }

    public final void updatePivot() {
        View view = this.view;
        // With factor 1.0 and a measured width of 40 px the pivot is 40, the right edge. Before
        // the first measure both sizes are 0, so the pivot is 0.
        view.setPivotX(view.getMeasuredWidth() * this.pivotXFactor);
        view.setPivotY(view.getMeasuredHeight() * this.pivotYFactor);
    }

}
