/*
 * Stand-in for AndroidX's Fragment: arguments, the host activity, the view it makes, its view
 * models and its child fragments.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class BaseFragment {
    public boolean called;
    public Bundle arguments;
    public final HashMap<Class<?>, Object> viewModels = new HashMap<>();
    Activity activity;
    View view;
    private BaseFragmentManager childFragmentManager;

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onResume() {
        called = true;
    }

    public void onDestroyView() {
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Context getContext() {
        return activity;
    }

    public final Context requireContext() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return activity;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final View getView() {
        return view;
    }

    public final BaseFragment getViewLifecycleOwner() {
        // Returns the fragment itself, even with no view, where AndroidX gives a separate view
        // owner and throws when there is no view.
        return this;
    }

    public final BaseFragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new BaseFragmentManager(activity);
        }
        return childFragmentManager;
    }

    final void performResume() {
        called = false;
        onResume();
        if (!called) {
            // AndroidX throws SuperNotCalledException here.
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onResume()");
        }
        if (childFragmentManager != null) {
            childFragmentManager.dispatchResume();
        }
    }

    final void performDestroyView() {
        if (childFragmentManager != null) {
            childFragmentManager.dispatchDestroyView();
        }
        onDestroyView();
    }

    /**
     * No onPause is called on the fragment itself, unlike AndroidX.
     */
    final void performPause() {
        if (childFragmentManager != null) {
            childFragmentManager.dispatchPause();
        }
    }
}
