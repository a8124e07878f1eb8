package app.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import com.lantabex.statussaver.R;

/**
 * The pivot is the measured size times each factor. With 1.0 and 1.0, a 40×120 view pivots at (40,
 * 120). An unmeasured view gives (0, 0).
 */
public final class PivotAnimator {
    public final View view;
    public final float pivotXFactor;
    public final float pivotYFactor;
    public final AnimatorSet showAnimator;
    public final AnimatorSet hideAnimator;

    public PivotAnimator(View view, float pivotXFactor, float pivotYFactor) {
        super();
        this.view = view;
        this.pivotXFactor = pivotXFactor;
        this.pivotYFactor = pivotYFactor;

        Animator showAnimator = AnimatorInflater.loadAnimator(this.view.getContext(), R.animator.thumb_hide);
        this.showAnimator = (AnimatorSet)showAnimator;
        // Waits 1000 ms before running, so show() has time to cancel it first.
        this.showAnimator.setStartDelay(1000L);
        this.showAnimator.setTarget(this.view);

        Animator hideAnim = AnimatorInflater.loadAnimator(this.view.getContext(), R.animator.thumb_show);
        this.hideAnimator = (AnimatorSet)hideAnim;
        this.hideAnimator.setTarget(this.view);

        // When showAnimator finishes without being cancelled, this listener sets the view to
        // INVISIBLE.
        this.showAnimator.addListener(new AnimatorEndListener(this.view));
        this.updatePivot();
    }

    public final void updatePivot() {
        View view = this.view;
        view.setPivotX(view.getMeasuredWidth() * this.pivotXFactor);
        view.setPivotY(view.getMeasuredHeight() * this.pivotYFactor);
    }

}
