/*
 * Builds WhatsApp's Images and Videos tabs with StatusTabsFragment.createTabs, passing kind 2 to
 * the page-change listener where that page passes 1.
 */
package app.saved;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragment.BaseFragment;

/** WhatsApp's page: Images and Videos tabs of WaStatusFragment. */
public class WaStatusTabsFragment extends BaseFragment {
    public static int currentPage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return StatusTabsFragment.createTabs(inflater, container, new TabPagerAdapter(this, getChildFragmentManager()), 2);
    }
}
