/*
 * Exercises several small view and threading helpers under Robolectric. Each test builds its
 * subject directly on the application context and checks the resulting state without drawing
 * anything. The tests share nothing except the context field.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import app.concurrent.SharedExecutor;
import app.fastscroll.*;
import app.ui.MainHandlerHolder;
import app.ui.text.LineHeightTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import y0.j_2;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void textAppearanceLineHeight() {
        LineHeightTextView view = new LineHeightTextView(ctx, null, 0);
        // Setting a line height stores some line-spacing extra. An appearance with no line height,
        // such as the small platform style, must leave that extra unchanged. The style named
        // LineHeightAppearance, found by name at run time, must give a line height of 48.
        view.setLineHeight(50);
        float extra = view.getLineSpacingExtra();
        view.setTextAppearance(ctx, android.R.style.TextAppearance_Small);
        assertEquals(extra, view.getLineSpacingExtra(), 0);
        view.setTextAppearance(ctx, ctx.getResources().getIdentifier("LineHeightAppearance", "style", ctx.getPackageName()));
        assertEquals(48, view.getLineHeight());
    }

    @Test
    public void thumbShowsAtMeasuredPivotAndHidesAgain() {
        ScrollerViews views = new ScrollerViews();
        View thumb = views.thumbView = new View(ctx);
        DelegatingHandler animator = views.getAnimator();
        // getAnimator is expected to create its handler once and return the same one on later
        // calls. The cast below relies on that handler's delegate being a PivotAnimator.
        assertSame(animator, views.getAnimator());
        PivotAnimator pivot = (PivotAnimator) animator.delegate;
        // Measuring exactly 40 by 120 gives the thumb a size, and show is expected to use that
        // size as the pivot. So the pivot lands at (40, 120), the bottom-right corner.
        thumb.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY));
        thumb.setVisibility(View.INVISIBLE);
        // A hide is started before show, so the test checks that show still leaves the thumb
        // visible while a hide is running.
        pivot.hideAnimator.start();
        animator.show();
        assertEquals(View.VISIBLE, thumb.getVisibility());
        assertEquals(40, thumb.getPivotX(), 0);
        assertEquals(120, thumb.getPivotY(), 0);
        // Animator.end jumps to the last value and fires end listeners at once, so the thumb must
        // be back to INVISIBLE right after.
        pivot.hideAnimator.start();
        pivot.hideAnimator.end();
        assertEquals(View.INVISIBLE, thumb.getVisibility());
    }

    @Test
    public void scrollerAnimationEndSetsState() {
        j_2 scroller = new j_2(new View(ctx));
        scroller.z.addListener(new AnimatorEndListener(scroller));
        scroller.A = 1;
        scroller.state = 1;
        // end() jumps straight to the last value, 0 here, and runs the listener synchronously. The
        // listener is expected to clear both A and state. Finishing at 1 instead is expected to
        // set A to 2.
        scroller.z.setFloatValues(1, 0);
        scroller.z.end();
        assertEquals(0, scroller.A);
        assertEquals(0, scroller.state);
        scroller.z.setFloatValues(0, 1);
        scroller.z.end();
        assertEquals(2, scroller.A);
    }

    @Test
    public void sharedInstances() {
        // getInstance must return one shared object on every call.
        assertSame(SharedExecutor.getInstance(), SharedExecutor.getInstance());
        assertEquals(0, MainHandlerHolder.DEFAULT_MODE);
    }
}
