package app.menu;

import app.fragment.BaseFragment;
import app.fragment.FragmentHost;
import app.fragment.PagerAdapterBase;
import app.saved.DirectChatFragment;
import app.saved.FirstTabFragment;
import app.saved.SecondTabFragment;
import app.saved.TabsFragment;

public final class StatusPagerAdapter extends PagerAdapterBase {

    public StatusPagerAdapter(FragmentHost fragmentHost) {
        super(fragmentHost);
    }

    /**
     * The count is fixed, and createPage must return a page for every index below it.
     */
    @Override
    public final int getPageCount() {
        return 4;
    }

    @Override
    public final BaseFragment createPage(int i) {
        if (i != 0) {
            if (i == 1) {
                return new SecondTabFragment();
            }
            if (i != 2) {
                return new DirectChatFragment();
            }
            return new TabsFragment();
        }
        return new FirstTabFragment();
    }
}
