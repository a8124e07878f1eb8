/*
 * Stand-in for AndroidX's FragmentManager: it creates a fragment's view in a container and
 * resumes its fragments whenever their host resumes, and destroys their views with the host.
 */
package app.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentManager {
    public final Activity activity;
    public final List<BaseFragment> fragments = new ArrayList<>();
    private boolean resumed;

    public BaseFragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** Creates the fragment and its view; the view is returned for the container to add. */
    public View add(BaseFragment fragment, ViewGroup container) {
        fragment.activity = activity;
        fragments.add(fragment);
        fragment.called = false;
        fragment.onCreate(null);
        if (!fragment.called) {
            throw new IllegalStateException("Fragment " + fragment + " did not call through to super.onCreate()");
        }
        fragment.view = fragment.onCreateView(LayoutInflater.from(container.getContext()), container);
        if (resumed) {
            fragment.performResume();
        }
        return fragment.view;
    }

    public void dispatchResume() {
        resumed = true;
        for (BaseFragment fragment : new ArrayList<>(fragments)) {
            fragment.performResume();
        }
    }

    public void dispatchPause() {
        resumed = false;
        for (BaseFragment fragment : new ArrayList<>(fragments)) {
            fragment.performPause();
        }
    }

    public void dispatchDestroyView() {
        for (BaseFragment fragment : new ArrayList<>(fragments)) {
            fragment.performDestroyView();
        }
    }
}
