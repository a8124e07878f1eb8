/*
 * Supplies a fixed set of four pager pages, building a new fragment on every getItem call instead
 * of reusing one.
 */
package app.menu;

import app.fragment.BaseFragment;
import app.fragment.BaseFragmentManager;
import app.fragment.BasePagerAdapter;
import app.saved.DirectChatFragment;
import app.saved.StatusTabsFragment;
import app.saved.TabsFragment;
import app.saved.WaStatusTabsFragment;

public final class StatusPagerAdapter extends BasePagerAdapter {

    public StatusPagerAdapter(BaseFragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The count is fixed, and getItem must return a page for every index below it.
     */
    @Override
    public final int getPageCount() {
        return 4;
    }

    @Override
    public final BaseFragment getItem(int i) {
        // Index 0 gives WaStatusTabsFragment, 1 gives StatusTabsFragment, 2 gives TabsFragment,
        // and 3 or any other index gives DirectChatFragment.
        if (i != 0) {
            if (i == 1) {
                return new StatusTabsFragment();
            }
            if (i != 2) {
                return new DirectChatFragment();
            }
            return new TabsFragment();
        }
        return new WaStatusTabsFragment();
    }
}
