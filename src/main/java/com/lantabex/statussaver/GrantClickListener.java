package com.lantabex.statussaver;

import android.view.View;

import compat.ContextHelper;

import util.FileUtil;

/**
 * Kind 1 is the splash's grant button: under scoped storage it opens the folder picker, else it
 * asks for the storage permissions with request code 1234.
 */
public final class GrantClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GrantClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            SplashActivity splash = (SplashActivity) target;
            if (FileUtil.isScopedStorage()) {
                splash.openFolderPicker();
            } else {
                ContextHelper.requestPermissions(splash, SplashActivity.storagePermissions, 1234);
            }
        }
    }
}
