/*
 * A startup screen that applies the saved theme and then waits for storage access. On API 30 and
 * above, access means at least one persisted URI grant; below that, it means both legacy storage
 * permissions. onResume repeats the check every time the activity comes to the front, and shows
 * either instructions or a progress view with a delayed ActionRunnable. The folder-picker launcher
 * is registered in the constructor, and its result is handled by MultiCallback(10, this).
 */
package com.lantabex.statussaver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import activity.ResultRegistry;

import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

import base.BaseActivity;
import base.BaseDelegate;

import callback.MultiCallback;

import check.NullChecks;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.actions.ActionRunnable;
import compat.ContextHelper;

import contract.ActivityContract;

import result.KeyLifecycleHolder;
import result.RegistrationObserver;
import result.ResultLauncher;

import java.util.LinkedHashMap;
import java.util.Objects;

import util.FileUtil;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    public static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * This handler is created while the activity is constructed, so it posts to the thread that
     * constructs the activity.
     */
    public final Handler delayHandler = new Handler();
    public Context appContext;
    public LinearLayout progressLayout;
    public LinearLayout permissionLayout;
    public TextView statusText;
    public ExtendedFloatingActionButton grantButton;
    public final ResultLauncher storageLauncher;

    public SplashActivity() {
        // Register the launcher for the folder picker result
        ActivityContract contract = new ActivityContract(1);
        MultiCallback callback = new MultiCallback(10, this);
        ResultRegistry registry = this.resultRegistry;
        NullChecks.checkNotNull(registry, "registry");
        // Each registration gets a unique key from the counter. For example, a counter value of 0
        // gives "activity_rq#0" and leaves the counter at 1.
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        NullChecks.checkNotNull(key, "key");
        u_2 lifecycle = lifecycleRegistry;
        // Registration is refused once the lifecycle has reached STARTED or later. That is why it
        // happens here in the constructor rather than in onCreate or later.
        if (lifecycle.c.compareTo(n_2.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.c
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.registerKey(key);
        LinkedHashMap containers = registry.keyToContainers;
        // An existing holder for the key is reused. The observer is added both to the lifecycle
        // and to the holder's list before the holder is stored back under the key.
        KeyLifecycleHolder holder = (KeyLifecycleHolder) containers.get(key);
        if (holder == null) {
            holder = new KeyLifecycleHolder(lifecycle);
        }
        RegistrationObserver observer = new RegistrationObserver(registry, key, callback, contract);
        holder.lifecycle.a(observer);
        holder.observers.add(observer);
        containers.put(key, holder);
        storageLauncher = new ResultLauncher(registry, key, contract);
    }

    // Returns true while storage access is still missing
    public final boolean isStorageAccessMissing() {
        // On API 30 and above, any persisted URI grant counts, whatever folder it covers; onResume
        // checks the folder separately. Below 30, a single missing permission out of the two is
        // enough to return true.
        if (Build.VERSION.SDK_INT >= 30) {
            return getContentResolver().getPersistedUriPermissions().size() <= 0;
        }
        for (String storagePermission : storagePermissions) {
            if (ContextHelper.checkSelfPermission(getApplicationContext(), storagePermission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The permission layout is hidden and the progress layout is shown. ActionRunnable(11) then
     * runs on the main handler after 1000 ms.
     */
    public final void showPermissionScreen() {
        permissionLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        delayHandler.postDelayed(new ActionRunnable(11, this), 1000L);
    }

    public final void openFolderPicker() {
        StorageManager storageManager = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
        Intent intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        Uri initialUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
        // The picker's initial URI is moved from the "/root/" form to the "/document/" form, and
        // the URL-encoded suffix ":Android/media" is added. The picker therefore opens at
        // Android/media on the primary volume.
        String uriStr = initialUri.toString().replace("/root/", "/document/");
        Uri modifiedUri = Uri.parse(uriStr + "%3AAndroid%2Fmedia");
        Log.d("URI", modifiedUri.toString());
        intent.putExtra("android.provider.extra.INITIAL_URI", modifiedUri);
        // The read, write and persistable flags together ask for a grant on the chosen tree that
        // can be kept across restarts.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        storageLauncher.launch(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied before super.onCreate so the first layout already uses it.
        // nightMode 0 maps to -1, 1 maps to 1, and any other value maps to 2. Link sharing
        // defaults to true, and auto-save defaults to false.
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        MainActivity.nightMode = settings.getInt("nightMode", 0);
        MainActivity.autoDownload = settings.getBoolean("autoDownload", false);
        MainActivity.linkSharing = settings.getBoolean("LinkSharing", true);
        switch (MainActivity.nightMode) {
            case 0:
                BaseDelegate.setNightMode(-1);
                break;
            case 1:
                BaseDelegate.setNightMode(1);
                break;
            default:
                BaseDelegate.setNightMode(2);
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appContext = getApplicationContext();
        progressLayout = findViewById(R.id.progress_layout);
        permissionLayout = findViewById(R.id.permission_layout);
        grantButton = findViewById(R.id.grant_button);
        statusText = findViewById(R.id.status_text);
        // Both layouts start hidden; onResume decides which one to show.
        permissionLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        grantButton.setOnClickListener(new GrantClickListener(1, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1234 with a non-empty result is handled. If access is still missing,
        // the app's user data is cleared and the activity finishes. Otherwise the progress screen
        // starts.
        if (requestCode == 1234 && grantResults.length > 0) {
            if (isStorageAccessMissing()) {
                ((ActivityManager) Objects.requireNonNull(getSystemService("activity"))).clearApplicationUserData();
                finish();
            } else {
                showPermissionScreen();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String message;
        // When access is missing, the permission layout is shown, with folder-picker wording under
        // scoped storage and plain permission wording otherwise.
        if (isStorageAccessMissing()) {
            permissionLayout.setVisibility(View.VISIBLE);
            if (FileUtil.isScopedStorage()) {
                message = "Storage permission required.\n\nOn next screen please tap on\nUSE THIS FOLDER\nto give Storage permission.";
                statusText.setText(message);
                return;
            }
            message = "Storage permission required.\nWould you like to allow Storage Permission";
            statusText.setText(message);
            return;
        }
        if (FileUtil.isScopedStorage()) {
            // This is reached only when access is present, so at least one grant exists. Only the
            // first grant is checked, and it must end in "Android%2Fmedia". Any other folder shows
            // the wrong-folder message instead of proceeding.
            UriPermission uriPermission = appContext.getContentResolver().getPersistedUriPermissions().get(0);
            if (uriPermission.getUri().toString().endsWith("Android%2Fmedia")) {
                showPermissionScreen();
                return;
            } else {
                permissionLayout.setVisibility(View.VISIBLE);
                message = "It seems like wrong folder selected while giving permission.\n\nThis app cannot work without required folder Permission.\n\nOn next screen please tap on\nUSE THIS FOLDER\nto give required permission.";
                statusText.setText(message);
                return;
            }
        }
        // Without scoped storage, granted permissions are enough to proceed straight to the
        // progress screen.
        showPermissionScreen();
    }
}
