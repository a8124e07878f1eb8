/*
 * Stand-in for AndroidX's RecyclerView: the adapter's items as child views laid out in a grid,
 * every touch shown to the item touch listeners in B.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (attached != null) {
                attached.bindAll();
            }
        }
    }

    public final ArrayList<OnItemTouchListener> B = new ArrayList<>();
    private Adapter adapter;
    /**
     * Defaults to a three-column grid; the library has no default layout manager and lays out
     * nothing without one.
     */
    private GridLayoutManager layoutManager = new GridLayoutManager();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached = null;
        }
        this.adapter = adapter;
        // A null adapter throws here, where the library accepts null to clear the list.
        adapter.attached = this;
        bindAll();
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder of view type 0 is made for every item, with no recycling; the library
            // asks getItemViewType and reuses holders.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A listener that intercepts gets none of the later events, which the library sends to its
        // onTouchEvent.
        for (OnItemTouchListener listener : new ArrayList<>(B)) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int span = layoutManager.spanCount;
        int cell = width / span;
        for (int i = 0; i < getChildCount(); i++) {
            // Cells are forced square.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int rows = (getChildCount() + span - 1) / span;
        setMeasuredDimension(width, resolveSize(rows * cell, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = layoutManager.spanCount;
        int cell = (r - l) / span;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % span) * cell;
            int y = (i / span) * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
