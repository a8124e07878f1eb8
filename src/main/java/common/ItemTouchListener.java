/*
 * Feeds every touch on the RecyclerView through a GestureDetector and finds the adapter position
 * of the cell under a single tap or a long press. That position goes to the DelegatingHandler's
 * selectPosition or startSelection. onInterceptTouchEvent always returns false, so the cells still
 * get the events and their own click listeners still fire.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fastscroll.DelegatingHandler;

/** A tap on a grid item selects it (in selection mode); a long press starts the selection. */
public class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;

    public ItemTouchListener(Context context, RecyclerView recyclerView, DelegatingHandler handler) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap between cells finds no child and is ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    handler.selectPosition(recyclerView.getChildAdapterPosition(child));
                }
                // Returning false leaves the tap unconsumed.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    handler.startSelection(recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}
