/*
 * Stand-in for AndroidX's ViewPager: one page shown at a time, pages made from the adapter's
 * fragments as they come within the offscreen limit of the current one, listeners told of every
 * page change.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import app.fragment.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    /** Told of the pager's scrolls, scroll states and page selections. */
    public interface OnPageChangeListener {
        /** The pager scrolled: position and offset. */
        void onPageScrolled(int position, float offset);

        /** The scroll state changed. */
        void onPageScrollStateChanged(int state);

        /** A page was selected. */
        void onPageSelected(int position);
    }

    private final SparseArray<View> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;
    private BasePagerAdapter adapter;
    private int current;
    private int offscreenPageLimit = 1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BasePagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public BasePagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getPageCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getPageCount() - 1));
        if (item == current) {
            return;
        }
        // Always jumps to the page, as the library does only before first layout; like that jump,
        // listeners hear the selection, then one scroll at offset 0, then the idle state.
        current = item;
        populate();
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null) {
            all.add(0, listener);
        }
        for (OnPageChangeListener l : all) {
            l.onPageSelected(item);
        }
        for (OnPageChangeListener l : all) {
            l.onPageScrolled(item, 0f);
        }
        for (OnPageChangeListener l : all) {
            l.onPageScrollStateChanged(0);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int last = Math.min(adapter.getPageCount() - 1, current + offscreenPageLimit);
        for (int i = Math.max(0, current - offscreenPageLimit); i <= last; i++) {
            if (pages.get(i) == null) {
                // A page is made once and never destroyed: with limit 1, going from 0 to 3 keeps
                // pages 0 to 4, unlike the library, which destroys pages beyond the limit.
                View page = adapter.fragmentManager.add(adapter.getItem(i), this);
                pages.put(i, page);
                addView(page);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == current ? VISIBLE : GONE);
        }
    }
}
