/* Stand-in for AndroidX's FragmentPagerAdapter: a fragment for each page of a ViewPager. */
package app.fragment;

public abstract class BasePagerAdapter {
    public final BaseFragmentManager fragmentManager;

    public BasePagerAdapter(BaseFragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getPageCount();

    /** The page's title; none by default. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public abstract BaseFragment getItem(int position);
}
