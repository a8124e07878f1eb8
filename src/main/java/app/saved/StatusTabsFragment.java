/*
 * Builds a two-tab page, Images and Videos, over a TabPagerAdapter. The static createTabs helper
 * is shared with WaStatusTabsFragment, which passes kind 2 where this page passes 1.
 */
package app.saved;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.fragment.BaseFragment;
import app.pager.PagerTabListener;

import com.google.android.material.tabs.TabLayout;
import com.lantabex.statussaver.R;

/** WhatsApp Business's page: Images and Videos tabs of StatusFragment. */
public class StatusTabsFragment extends BaseFragment {
    public static int currentPage;

    /** The Images and Videos tabs of a status page, as TabsFragment builds the saved ones; kind as TabPagerAdapter's. */
    static View createTabs(LayoutInflater inflater, ViewGroup container, TabPagerAdapter adapter, int kind) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ViewPager viewPager = view.findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // setupWithViewPager creates the tabs from the adapter's pages, so the two getTabAt calls
        // below need at least two pages; a missing tab comes back as null.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new PagerTabListener(viewPager, 1));
        tabLayout.getTabAt(0).setIcon(R.drawable.image_vect);
        tabLayout.getTabAt(1).setIcon(R.drawable.video_vect);
        // The page-change listener gets the caller's kind, the only value that differs between the
        // two status pages.
        viewPager.setOnPageChangeListener(new TabSelectionListener(kind));
        return view;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createTabs(inflater, container, new TabPagerAdapter(this, getChildFragmentManager()), 1);
    }
}
