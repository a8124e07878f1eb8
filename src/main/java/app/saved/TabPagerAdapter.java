/*
 * Supplies two pages, images then videos, for one of three tab host fragments. The constructor
 * overload that is used fixes kind: 0 for TabsFragment, 1 for StatusTabsFragment, 2 for
 * WaStatusTabsFragment. kind then picks the fragment class getItem creates and the owner type
 * getPageTitle casts to. Each page gets a section_number argument of position + 1.
 */
package app.saved;

import android.os.Bundle;

import app.fragment.BaseFragment;
import app.fragment.BaseFragmentManager;
import app.fragment.BasePagerAdapter;

import com.lantabex.statussaver.R;

public final class TabPagerAdapter extends BasePagerAdapter {

    /**
     * Fixed by the constructor; owner must be of the matching class, or getPageTitle's cast throws
     * ClassCastException.
     */
    public final int kind;

    public final BaseFragment owner;

    public final int[] titleIds;

    public TabPagerAdapter(TabsFragment tabsFragment, BaseFragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 0;
        // Indexed by page position, so only positions 0 and 1 are valid; getPageCount returns 2
        // for every kind, which matches.
        this.titleIds = new int[]{R.string.images, R.string.videos};
        this.owner = tabsFragment;
    }

    @Override
    public final int getPageCount() {
        switch (this.kind) {
            case 0:
                return 2;
            case 1:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.kind) {
            case 0:
                return ((TabsFragment) this.owner).requireContext().getString(this.titleIds[position]);
            case 1:
                return ((StatusTabsFragment) this.owner).requireContext().getString(this.titleIds[position]);
            default:
                return ((WaStatusTabsFragment) this.owner).requireContext().getString(this.titleIds[position]);
        }
    }

    @Override
    public final BaseFragment getItem(int position) {
        int kind = this.kind;
        // Page positions start at 0 and section numbers at 1: position 0 gives 1 and position 1
        // gives 2.
        int sectionNumber = position + 1;
        switch (kind) {
            case 0:
                BaseFragment savedFilesFragment = new SavedFilesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("section_number", sectionNumber);
                savedFilesFragment.setArguments(bundle);
                return savedFilesFragment;
            case 1:
                BaseFragment statusFragment = new StatusFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("section_number", sectionNumber);
                statusFragment.setArguments(bundle2);
                return statusFragment;
            default:
                BaseFragment waStatusFragment = new WaStatusFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("section_number", sectionNumber);
                waStatusFragment.setArguments(bundle3);
                return waStatusFragment;
        }
    }

    public TabPagerAdapter(StatusTabsFragment statusTabsFragment, BaseFragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 1;
        this.titleIds = new int[]{R.string.images, R.string.videos};
        this.owner = statusTabsFragment;
    }

    public TabPagerAdapter(WaStatusTabsFragment waStatusTabsFragment, BaseFragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 2;
        this.titleIds = new int[]{R.string.images, R.string.videos};
        this.owner = waStatusTabsFragment;
    }
}
