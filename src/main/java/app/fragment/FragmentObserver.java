package app.fragment;

import androidx.lifecycle.Observer;

import app.saved.SavedFilesFragment;
import app.saved.StatusFragment;
import app.saved.WaStatusFragment;

/**
 * Sets a list's media type from its section number: 1 images, 2 videos. Kind 1 is a
 * SavedFilesFragment, 2 a StatusFragment, any other a WaStatusFragment.
 */
public final class FragmentObserver implements Observer<Integer> {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentObserver(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer section) {
        switch (kind) {
            case 1:
                ((SavedFilesFragment) fragment).mediaType = section;
                break;
            case 2:
                ((StatusFragment) fragment).mediaType = section;
                break;
            default:
                ((WaStatusFragment) fragment).mediaType = section;
                break;
        }
    }
}
