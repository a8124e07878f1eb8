/*
 * Stand-in for AndroidX's RecyclerView FastScroller: z animates it in and out, A is the animation
 * state, s the view it draws over, state what h(int) last set.
 */
package y0;

import android.animation.ValueAnimator;
import android.view.View;

public final class j_2 {
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0F, 1.0F);
    public int A;
    public final View s;
    public int state;

    public j_2(View s) {
        this.s = s;
    }

    /** Sets the state and redraws s to show it. */
    public void h(int state) {
        this.state = state;
        s.invalidate();
    }
}
