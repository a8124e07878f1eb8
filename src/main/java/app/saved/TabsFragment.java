/*
 * Builds the saved-files tab host: a ViewPager filled by the two kind-0 pages of TabPagerAdapter,
 * linked to a TabLayout that gets an image icon and a video icon.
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

public class TabsFragment extends BaseFragment {
    public static int currentPage;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_tab, viewGroup, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.container);
        viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Creates one tab per adapter page, so the getTabAt calls below find tabs 0 and 1 only
        // because this runs first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new PagerTabListener(viewPager, 1));

        tabLayout.getTabAt(0).setIcon(R.drawable.image_vect);
        tabLayout.getTabAt(1).setIcon(R.drawable.video_vect);

        viewPager.setOnPageChangeListener(new TabSelectionListener(0));

        return view;
    }
}
