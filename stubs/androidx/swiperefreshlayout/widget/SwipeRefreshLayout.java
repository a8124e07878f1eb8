/*
 * Stand-in for AndroidX's SwipeRefreshLayout: pulling the content down further than the trigger
 * distance and letting go asks the listener to refresh.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.refresh.RefreshListener;

public class SwipeRefreshLayout extends FrameLayout {
    private final float triggerDistance;
    private RefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Only a flag here: no progress indicator is shown or hidden, as the library's layout
        // does.
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && !getChildAt(0).canScrollVertically(-1) && event.getY() - downY > triggerDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && event.getY() - downY > triggerDistance && listener != null) {
            listener.onRefresh();
        }
        return true;
    }
}
