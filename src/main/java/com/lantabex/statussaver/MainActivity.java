/*
 * Runs the main screen and holds state that other screens share. onCreate installs the toolbar as
 * the action bar, connects the drawer controls and menu rows to listeners, adds three toolbar
 * buttons, and picks the first installed status package. It also clears the temp folder on legacy
 * storage and may show a rating prompt. The static flags are loaded by SplashActivity from
 * preferences. MediaViewActivity reads currentSource and the six static lists to decide what to
 * page through, and StatusPaths receives the chosen package, title and save folder.
 */
package com.lantabex.statussaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import base.ActivityDelegate;
import base.BaseActivity;
import base.DecorActionBar;
import base.DialogParams;
import base.ToolbarActionBarImpl;

import callback.MultiCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import compat.ContextHelper;

import app.dialog.builder.DialogBuilder;

import fragment.FragmentHost;

import app.menu.AutoSaveToggleListener;
import app.menu.DialogButtonListener;
import app.menu.DialogDismissListener;
import app.menu.DrawerNavigationListener;
import app.menu.MainMenuListener;
import app.menu.StatusPagerAdapter;

import rating.RateClickListener;

import resources.DrawableLoader;

import app.saved.PagerCallbackHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

import util.FileUtil;

import widget.SelectionListener;
import widget.ToolbarLayoutParams;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static int nightMode;
    public static boolean autoDownload;
    public static boolean linkSharing;
    /**
     * The lists are static so MediaViewActivity can copy from them directly instead of through
     * intent extras. final only fixes each reference; the contents are filled and changed
     * elsewhere.
     */
    public static final ArrayList imageStatuses;
    public static final ArrayList videoStatuses;
    public static final ArrayList businessImageStatuses;
    public static final ArrayList businessVideoStatuses;
    public static final ArrayList savedImages;
    public static final ArrayList savedVideos;
    /**
     * MediaViewActivity reads this value. 1 selects imageStatuses/videoStatuses, 2 selects the
     * business lists and 3 selects the saved lists; any other value leaves its pager empty.
     */
    public static int currentSource;
    public static boolean ratingShown;
    /**
     * Set once per instance in the constructor. onCreate deletes the folder only when
     * FileUtil.isScopedStorage() is false.
     */
    public final File tempDir;
    public DrawerLayout drawerLayout;
    public BottomNavigationView bottomNavigation;
    public ImageButton menuButton;
    public Spinner themeSpinner;
    public LinearLayout accessLayout;
    public LinearLayout rateAppLayout;
    public LinearLayout shareAppLayout;
    public LinearLayout privacyLayout;
    public LinearLayout aboutLayout;
    public LinearLayout exitLayout;
    public Switch linkSharingSwitch;
    public Switch autoDownloadSwitch;
    public ViewPager viewPager;



    static {
        // These defaults hold until other code changes them: nightMode 0 (mapped to
        // setNightMode(-1) in SplashActivity), and currentSource 1, so the media viewer starts on
        // the plain image and video lists. autoDownload and linkSharing stay false until
        // SplashActivity reads the preferences.
        nightMode = 0;
        imageStatuses = new ArrayList();
        videoStatuses = new ArrayList();
        businessImageStatuses = new ArrayList();
        businessVideoStatuses = new ArrayList();
        savedImages = new ArrayList();
        savedVideos = new ArrayList();
        currentSource = 1;
        ratingShown = false;
    }



    public MainActivity() {
        // The path is built from the external storage root, so it does not depend on which status
        // package is found later in onCreate.
        String str = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Status Saver/.Temp/";
        tempDir = new File(str);
    }

    /**
     * Records the package name and display title in StatusPaths for code that builds status paths
     * later. onCreate calls it at most once per run, with whichever package it finds first.
     */
    public static void setWhatsAppSource(String title, String packageName, String path) {
        StatusPaths.whatsAppPackage = packageName;
        StatusPaths.whatsAppTitle = title;
        new File(
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/media/" + packageName +
                        path + "Media/.Statuses"
        ).exists();
    }

    /**
     * Works depth first: for a directory the children are removed before the directory, because
     * File.delete does not remove a non-empty directory. listFiles returns null when the directory
     * cannot be read; the children are then skipped and only the final delete is tried.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child: children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Sends a plain-text share with a subject line and a body that ends in a store link. The link
     * is built from this app's own package name, so it follows the installed package without
     * edits. The chooser makes the user pick a target every time, even if a default app is set.
     */
    public final void shareApp() {
        Intent intent;
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String
                appPackageName =
                getApplicationContext().getPackageName();
        String shareLink =
                "http://play.google.com/store/apps/details?id="
                        + appPackageName;
        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Status Saver App"
        );

        intent.putExtra(
                Intent.EXTRA_TEXT,
                "\nHey check it out all new amazing Status Saver App...\n\nWith the help of this app you can share and download statuses with just single tap.\n\n" +
                        "Download From PlayStore:\n\n"
                        + shareLink
        );
        startActivity(Intent.createChooser(
                intent,
                "Share via"
        ));
    }

    @Override
    public final void onBackPressed() {
        // Back is handled in priority order: an open start drawer is closed first, then a pager
        // that is not on page 0 returns to page 0, and only then is the exit dialog shown.
        // super.onBackPressed is never called, so the default back behaviour does not run here.
        View view = drawerLayout.findDrawerWithGravity(Gravity.START);
        // findDrawerWithGravity returns null when there is no drawer at START; that case is
        // treated as a closed drawer.
        boolean drawerOpen = view != null ? DrawerLayout.isDrawerOpen(view) : false;
        if (drawerOpen) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (viewPager.getCurrentItem() > 0) {
            // The jump goes straight to page 0. For example, pressing back on page 2 lands on page
            // 0, not page 1.
            viewPager.setCurrentItem(0);
        } else {
            DialogBuilder exitDialog = new DialogBuilder(this);
            DialogParams alertState = exitDialog.params;
            alertState.title = "Exit App...?";
            alertState.cancelable = true;
            DialogButtonListener yesListener = new DialogButtonListener(0, this);
            alertState.positiveButtonText = "Yes";
            alertState.positiveButtonListener = yesListener;
            DialogDismissListener noListener = new DialogDismissListener(0);
            alertState.negativeButtonText = "No";
            alertState.negativeButtonListener = noListener;
            exitDialog.create().show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Install the toolbar as the support action bar
        ActivityDelegate delegate = getDelegate();
        // The toolbar is installed only when the delegate's host is an Activity. The decor check
        // must run before the old bar is torn down, so a theme that already supplies a window
        // action bar fails fast and keeps its state.
        if (delegate.host instanceof Activity) {
            delegate.initActionBar();
            ActionBar oldActionBar = delegate.actionBar;
            if (oldActionBar instanceof DecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // Clearing the menu inflater and the old bar lets both be rebuilt for the
            // toolbar-backed bar. invalidateOptionsMenu at the end then recreates the options menu
            // against that new bar.
            delegate.menuInflater = null;
            if (oldActionBar != null) {
                oldActionBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                ToolbarActionBarImpl toolbarActionBar = new ToolbarActionBarImpl(
                        toolbar,
                        host instanceof Activity ? ((Activity) host).getTitle() : delegate.title,
                        delegate.windowCallback
                );
                delegate.actionBar = toolbarActionBar;
                // Menu events from the window callback are routed to the new bar. When no toolbar
                // exists, the route is cleared so events do not reach a destroyed bar.
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            delegate.invalidateOptionsMenu();
        }
        // This is the initial title; the package check further down may replace it.
        getSupportActionBar().setTitle("WA Statuses");
        drawerLayout = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // A single editor is handed to the theme spinner and both switch listeners, so all of
        // their edits gather in this one editor instance.
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        themeSpinner = findViewById(R.id.theme_spinner);
        linkSharingSwitch = findViewById(R.id.link_sharing_switch);
        autoDownloadSwitch = findViewById(R.id.auto_save_switch);
        // The saved values are applied before the listeners are attached, so restoring the switch
        // states does not fire the switch listeners.
        themeSpinner.setSelection(nightMode);
        linkSharingSwitch.setChecked(linkSharing);
        autoDownloadSwitch.setChecked(autoDownload);
        themeSpinner.setOnItemSelectedListener(new SelectionListener(1, editor));
        // The same listener class serves both switches; the last argument tells it whether it is
        // handling the auto-save switch (0) or the link-sharing switch (1).
        autoDownloadSwitch.setOnCheckedChangeListener(new AutoSaveToggleListener(this, editor, 0));
        linkSharingSwitch.setOnCheckedChangeListener(new AutoSaveToggleListener(this, editor, 1));
        accessLayout = findViewById(R.id.menu_access);
        rateAppLayout = findViewById(R.id.menu_rate);
        shareAppLayout = findViewById(R.id.menu_share);
        privacyLayout = findViewById(R.id.menu_policy);
        aboutLayout = findViewById(R.id.menu_version);
        exitLayout = findViewById(R.id.menu_exit);
        // One listener class handles all six menu rows; the index 0–5 given to each instance
        // selects the action.
        accessLayout.setOnClickListener(new MainMenuListener(this, 0));
        rateAppLayout.setOnClickListener(new MainMenuListener(this, 1));
        shareAppLayout.setOnClickListener(new MainMenuListener(this, 2));
        privacyLayout.setOnClickListener(new MainMenuListener(this, 3));
        aboutLayout.setOnClickListener(new MainMenuListener(this, 4));
        exitLayout.setOnClickListener(new MainMenuListener(this, 5));
        // On API 33 and above, only READ_MEDIA_IMAGES is checked. If it is missing, both media
        // permissions are requested together. The request is asynchronous, so onCreate carries on
        // without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextHelper.checkSelfPermission(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
            ) != PackageManager.PERMISSION_GRANTED) {
                ContextHelper.requestPermissions(
                        this,
                        new String[]{
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO"
                        },
                        123
                );
            }
        }
        StatusPagerAdapter adapter = new StatusPagerAdapter(((FragmentHost) fragmentController.host).fragmentManager);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.main_pager);
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        viewPager.setAdapter(adapter);
        // 3 points are converted to pixels and truncated. For example, with an xdpi of 160: 3 ×
        // 160 / 72 ≈ 6.67, cast to 6. Each button is then 24×24 px with an 18 px end margin.
        int menuIconSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PT,
                3.0F,
                getResources().getDisplayMetrics()
        );
        // This single params object is shared by all three buttons, so they get the same size,
        // margin and END gravity. Changing it later changes all three.
        ToolbarLayoutParams layoutParams =
                new ToolbarLayoutParams(
                        menuIconSize * 4,
                        menuIconSize * 4
                );
        layoutParams.setMarginEnd(menuIconSize * 3);
        layoutParams.gravity = Gravity.END;
        ImageButton settingsButton;
        settingsButton = new ImageButton(this);
        settingsButton.setLayoutParams(layoutParams);
        settingsButton.setImageDrawable(DrawableLoader.getDrawable(
                getApplicationContext(),
                R.drawable.ic_settings
        ));
        settingsButton.setBackgroundColor(Color.TRANSPARENT);
        settingsButton.setPadding(
                0,
                0,
                0,
                0
        );
        toolbar.addView(settingsButton);
        // The three toolbar buttons share one listener class; index 0, 1 or 2 picks the action for
        // the settings, share and menu buttons.
        settingsButton.setOnClickListener(new DrawerNavigationListener(this, 0));
        ImageButton shareButton =
                new ImageButton(this);
        shareButton.setLayoutParams(layoutParams);
        shareButton.setImageDrawable(DrawableLoader.getDrawable(
                getApplicationContext(),
                R.drawable.ic_share
        ));
        shareButton.setBackgroundColor(Color.TRANSPARENT);
        shareButton.setPadding(
                0,
                0,
                0,
                0
        );
        toolbar.addView(shareButton);
        shareButton.setOnClickListener(new DrawerNavigationListener(this, 1));
        menuButton = new ImageButton(this);
        menuButton.setLayoutParams(layoutParams);
        Drawable menuDrawable = DrawableLoader.getDrawable(
                getApplicationContext(),
                R.drawable.ic_whatsapp
        );
        // Only this button is scaled with FIT_CENTER and tinted with the toolbar icon colour. The
        // settings and share icons are shown as loaded.
        menuButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        menuButton.setImageDrawable(menuDrawable);
        menuButton.setColorFilter(ContextHelper.getColor(this, R.color.toolbar_icon));
        menuButton.setBackgroundColor(Color.TRANSPARENT);
        menuButton.setPadding(
                0,
                0,
                0,
                0
        );
        toolbar.addView(menuButton);
        menuButton.setOnClickListener(new DrawerNavigationListener(this, 2));
        PackageManager pm = getApplicationContext().getPackageManager();
        String sourceTitle = "WA Statuses";
        // com.whatsapp is checked first. If it is installed, WhatsApp Business is never
        // considered, even when both are present. If neither is found, StatusPaths is not touched
        // and the title stays "WA Statuses".
        try {
            pm.getPackageInfo(
                    "com.whatsapp",
                    0
            );
            setWhatsAppSource(
                    "WhatsApp",
                    "com.whatsapp",
                    "/WhatsApp/"
            );
            // In this branch sourceTitle still holds its default value, so the title is set to "WA
            // Statuses" again.
            Objects.requireNonNull(
                    getSupportActionBar()
            ).setTitle(sourceTitle);
        } catch (PackageManager.NameNotFoundException e) {
            PackageManager pm2 =
                    getApplicationContext().getPackageManager();
            try {
                pm2.getPackageInfo(
                        "com.whatsapp.w4b",
                        0
                );
                setWhatsAppSource(
                        "WhatsApp Business",
                        "com.whatsapp.w4b",
                        "/WhatsApp Business/"
                );
                // Only the business package changes the title, to "Business Statuses".
                sourceTitle = "Business Statuses";
                Objects.requireNonNull(
                        getSupportActionBar()
                ).setTitle(sourceTitle);
            } catch (PackageManager.NameNotFoundException ignored) {
                // Neither app is installed: keep the default title
            }
        }
        // The temp folder under the external storage root is wiped on every creation when storage
        // is not scoped. Under scoped storage it is left in place.
        if (!FileUtil.isScopedStorage()) {
            deleteRecursively(tempDir);
        }
        SharedPreferences prefs = getSharedPreferences(
                "apprater",
                MODE_PRIVATE
        );
        // Once "dontshowagain" is true, the whole block is skipped, including the launch counting.
        // Until then, every run of onCreate adds one to launch_count.
        if (!prefs.getBoolean(
                "dontshowagain",
                false
        )) {
            SharedPreferences.Editor editor2 =
                    prefs.edit();
            long launchCount = prefs.getLong(
                    "launch_count",
                    0L
            ) + 1L;
            editor2.putLong(
                    "launch_count",
                    launchCount
            );

            // Get date of first launch
            Long dateFirstLaunch =
                    prefs.getLong(
                            "date_firstlaunch",
                            0L
                    );
            // A stored value of 0 means no first-launch time has been recorded yet, so the current
            // time is saved once and reused on later launches.
            if (dateFirstLaunch == 0L) {
                dateFirstLaunch = System.currentTimeMillis();
                editor2.putLong(
                        "date_firstlaunch",
                        dateFirstLaunch
                );
            }

            // Wait at least 3 launches and 3 days before prompting
            if (launchCount >= 3L) {
                // Both conditions must hold. For example, a third launch one day after the first
                // launch shows nothing, and a fourth launch four days after the first launch shows
                // the dialog.
                if (System.currentTimeMillis() >= dateFirstLaunch +
                        259200000L /* 3 days */) {
                    DialogBuilder rateDialog =
                            new DialogBuilder(this);
                    DialogParams dialogState =
                            rateDialog.params;
                    dialogState.title =
                            "Rate This App";
                    dialogState.message =
                            "If you enjoy using " +
                                    getResources().getString(R.string.app_name) +
                                    " app, would you mind taking a moment to rate it? It won't take more than a minute.\n" +
                                    "Thank you for your support!";
                    LinearLayout layout =
                            new LinearLayout(this);
                    layout.setPadding(
                            50,
                            50,
                            50,
                            50
                    );
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    ImageView iv =
                            new ImageView(this);
                    iv.setImageResource(R.drawable.ic_rating_large);
                    LinearLayout.LayoutParams
                            lp =
                            new LinearLayout.LayoutParams(
                                    700,
                                    200
                            );
                    iv.setLayoutParams(lp);
                    layout.addView(iv);
                    dialogState.view = layout;
                    // The Rate and "No Thanks" listeners receive editor2, so anything they record
                    // goes through this same editor. The "Later" listener receives no editor.
                    RateClickListener rateListener =
                            new RateClickListener(
                                    this,
                                    editor2
                            );
                    dialogState.positiveButtonText =
                            "Rate";
                    dialogState.positiveButtonListener =
                            rateListener;
                    DialogButtonListener laterListener =
                            new DialogButtonListener(
                                    2,
                                    editor2
                            );
                    dialogState.negativeButtonText =
                            "No Thanks";
                    dialogState.negativeButtonListener =
                            laterListener;
                    DialogDismissListener cancelListener =
                            new DialogDismissListener(2);
                    dialogState.neutralButtonText =
                            "Later";
                    dialogState.neutralButtonListener =
                            cancelListener;
                    rateDialog.create()
                            .show();
                }
            }
            // The commit runs right after show() returns, before the user taps any button. It
            // saves the launch count and first-launch time synchronously. Edits made later through
            // editor2 by the dialog listeners are not part of this commit.
            editor2.commit();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The save folder is fixed to Pictures/Status under the external storage root, whichever
        // status package was found.
        StatusPaths.saveFolder =
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Pictures/Status/";
        Log.d(
                "App Path",
                StatusPaths.saveFolder
        );
        // The bottom navigation and pager listeners are attached last, after the adapter and
        // toolbar exist. The numeric argument picks the behaviour inside each shared callback
        // class.
        bottomNavigation.setOnItemSelectedListener(
                new MultiCallback(
                        9,
                        this
                ));
        viewPager.setOnPageChangeListener(
                new PagerCallbackHandler(
                        2,
                        this
                ));
    }
}
