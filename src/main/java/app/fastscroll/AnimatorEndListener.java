/*
 * Hides a view or updates a holder object when an animation ends, but only if the run was not
 * cancelled. The mode is fixed by the constructor. Mode 0 takes a View and makes it INVISIBLE.
 * Mode 1 takes a j_2 holder and branches on the final animated value of holder.z. The cancelled
 * flag is set on cancel and cleared at the next end, so each run starts unflagged.
 */
package app.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import y0.j_2;

/**
 * callback class listens to the end of an animation
 * */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    /**
     * In mode 0 this is a View, and in mode 1 a j_2; onAnimationEnd casts it to match the mode.
     */
    public final Object target;
    /**
     * Android calls onAnimationCancel before onAnimationEnd when cancel() is called, so the end
     * handler sees this flag already set.
     */
    public boolean cancelled;
    public final int mode;

    public AnimatorEndListener(View target) {
        super();
        this.mode = 0;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationCancel(animator);
                this.cancelled = true;
                return;
            default:
                this.cancelled = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                if (!this.cancelled) {
                    ((View)this.target).setVisibility(View.INVISIBLE);
                }

                // Reset after every end so the same listener can be reused by the next start of
                // the animator.
                this.cancelled = false;
                return;
            default:
                if (cancelled) {
                    cancelled = false;
                } else {
                    j_2 holder = (j_2)target;
                    float value = ((Float) holder.z.getAnimatedValue()).floatValue();
                    // A final value of exactly 0.0 sets A to 0 and calls h(0). Any other value,
                    // for example 1.0, sets A to 2 and redraws holder.s.
                    if (value == 0.0F) {
                        holder.A = 0;
                        holder.h(0);
                        return;
                    }

                    holder.A = 2;
                    holder.s.invalidate();
                }
        }
    }

    public AnimatorEndListener(j_2 holder) {
        super();
        this.mode = 1;
        this.target = holder;
        this.cancelled = false;
    }
}
