/*
 * Moves the given ViewPager to the selected tab's position, so picking a tab shows the page with
 * the same index, e.g. tab 1 shows the Videos page.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Kind 1: a selected tab shows its page. */
public final class PagerTabListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager pager;
    public final int kind;

    public PagerTabListener(ViewPager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.position);
    }
}
