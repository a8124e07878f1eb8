/*
 * Page-change listener for three tabbed pagers, chosen by kind: 0 for TabsFragment with
 * SavedFilesFragment, 1 for StatusTabsFragment with StatusFragment, and any other value for
 * WaStatusTabsFragment with WaStatusFragment. Scrolling or selecting a page finishes the matching
 * list fragment's open action mode, and selecting also stores the position in that tabs fragment's
 * static currentPage. Scroll-state changes do nothing.
 */
package app.saved;

import androidx.viewpager.widget.ViewPager;

public final class TabSelectionListener implements ViewPager.OnPageChangeListener {
    public final int kind;

    public TabSelectionListener(int kind) {
        this.kind = kind;
    }
    private final void ignoreDeselect(int i) {
    }

    @Override
    public final void onPageScrolled(int position, float offset) {
        switch (kind) {
            case 0:
                // Finishing on every scroll callback ends a multi-selection as soon as a drag
                // starts, before the new page is settled.
                if (SavedFilesFragment.actionMode != null) {
                    SavedFilesFragment.actionMode.finish();
                }
                break;
            case 1:
                if (StatusFragment.actionMode != null) {
                    StatusFragment.actionMode.finish();
                }
                break;
            default:
                if (WaStatusFragment.actionMode != null) {
                    WaStatusFragment.actionMode.finish();
                }
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                return;
        }
    }

    private final void ignoreSelected(int i) {
    }

    private final void ignoreReset(int i) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                // currentPage is static, so the stored position outlives both this listener and
                // the fragment instance.
                TabsFragment.currentPage = position;
                if (SavedFilesFragment.actionMode != null) {
                    SavedFilesFragment.actionMode.finish();
                }
                break;
            case 1:
                StatusTabsFragment.currentPage = position;
                if (StatusFragment.actionMode != null) {
                    StatusFragment.actionMode.finish();
                }
                break;
            default:

                WaStatusTabsFragment.currentPage = position;
                if (WaStatusFragment.actionMode != null) {
                    WaStatusFragment.actionMode.finish();
                }
                break;
        }
    }
}
