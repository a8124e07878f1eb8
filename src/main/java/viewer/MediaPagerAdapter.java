/*
 * Feeds the viewer pager one new StatusViewerFragment per list element. The page count is read
 * from items.size() on each call, so it follows the list the caller passed in.
 */
package viewer;

import android.os.Bundle;

import app.fragment.BaseFragment;
import app.fragment.BaseFragmentManager;
import app.fragment.BasePagerAdapter;
import app.saved.StatusViewerFragment;

import common.StatusItem;

import java.util.ArrayList;

/** A StatusViewerFragment for each item, given the item's URI as "uri". */
public final class MediaPagerAdapter extends BasePagerAdapter {
    public final ArrayList items;

    public MediaPagerAdapter(BaseFragmentManager fragmentManager, ArrayList items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public int getPageCount() {
        return items.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        StatusViewerFragment fragment = new StatusViewerFragment();
        Bundle bundle = new Bundle();
        // Every element must be a StatusItem, since the raw list's element is cast here.
        bundle.putString("uri", ((StatusItem) items.get(position)).uri.toString());
        fragment.setArguments(bundle);
        return fragment;
    }
}
