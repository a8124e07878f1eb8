/*
 * Stand-in for AndroidX's AppCompatActivity (with ComponentActivity and FragmentActivity): the
 * members this app calls, doing their work on a plain android.app.Activity.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import activity.ResultRegistry;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;
import androidx.appcompat.app.ActionBar;
import fragment.FragmentController;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragments get only resume, pause and view-destroy dispatches here; AndroidX FragmentActivity
 * also dispatches create, start, stop and a full destroy.
 */
public class BaseActivity extends Activity {
    public final FragmentController fragmentController = new FragmentController(this);
    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    public final AtomicInteger requestCounter = new AtomicInteger();
    public final u_2 lifecycleRegistry = new u_2();
    private ActivityDelegate delegate;

    public ActivityDelegate getDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegate(this);
        }
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        ActivityDelegate d = getDelegate();
        d.initActionBar();
        return d.actionBar;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration night = BaseDelegate.nightConfiguration(newBase);
        if (night != null) {
            applyOverrideConfiguration(night);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseDelegate.ACTIVE.add(this);
        lifecycleRegistry.setState(n_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.setState(n_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.setState(n_2.RESUMED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentController.host.fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragmentController.host.fragmentManager.dispatchPause();
        lifecycleRegistry.setState(n_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.setState(n_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only the fragments' views are torn down; AndroidX FragmentActivity calls a full destroy
        // dispatch at this point.
        fragmentController.host.fragmentManager.dispatchDestroyView();
        BaseDelegate.ACTIVE.remove(this);
        lifecycleRegistry.setState(n_2.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
