/*
 * Acts as one adapter class for unrelated callbacks, with kind choosing the role and delegate
 * holding the object that each method casts to. Kinds 1, 2 and the default route menu item clicks
 * in e and f. Kinds 13 and 14 and the default drive list selection in three fragments. Kind 5
 * reads application meta-data into a Bundle for b, d and h. Kinds 16 and 17 form a two-level regex
 * cache used by matchesPattern and getPattern. Kind 0 wraps a PivotAnimator for show. A method
 * called on a handler whose delegate has a different type fails with ClassCastException.
 */
package app.fastscroll;

import J2.m_2;

import N1.o0_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.saved.SavedFilesFragment;
import app.saved.StatusFragment;
import app.saved.WaStatusFragment;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.R;

import h.J_2;

import j3.F_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import k0.u_2;

import l3.o_2;

import m1.p_2;

import n.C_2;
import n.i;
import n.k_2;
import n.v_2;

import o.J0_2;
import o.a1_2;
import o.c0;
import o.e1_2;
import o.l_2;

import t3.h_2;

public class DelegatingHandler implements i, o_2, J0_2, v_2, c0, w0.c_2 {
    /**
     * Set once by each constructor; the int constructor always uses 17 and the Context constructor
     * uses 5.
     */
    public final int kind;
    /**
     * Typed only by the casts in the methods; the (int, byte) constructor leaves it null for every
     * kind except 16.
     */
    public Object delegate;
    
    public DelegatingHandler(int i) {
        super();
        this.kind = 17;

        m_2 cache = new m_2();
        cache.n = i;
        // Sizes the u3.a_2 map from the requested count as i * 4 / 3 + 1, so 100 gives 134.
        cache.o = new u3.a_2(cache, (i * 4) / 3 + 1);
        this.delegate = cache;
    }

    private final void attachMenu(k_2 menu) {
    }

    private final void detachMenu(k_2 menu) {
    }

    @Override
public void a(final k_2 menu, final boolean z) {
    if (menu instanceof C_2) {
            ((C_2) menu).M.k().c(false);
        }
        // Forwards the close to the presenter's own callback, if one is set, after the C_2 case
        // has been handled.
        final v_2 callback = ((l_2)delegate).r;
        if (callback != null) {
            callback.a(menu, z);
        }
    }
    
    @Override
    public P3.a_2 b() {
        final Bundle bundle = (Bundle)delegate;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The meta-data int is treated as a number of seconds and converted before it is
            // wrapped; a missing key yields null instead of a default.
            final long l = com.bumptech.glide.e_2.L(bundle.getInt("firebase_sessions_sessions_restart_timeout"), P3.c_2.SECONDS);
            return new P3.a_2(l);
        }
        return null;
    }
    
    @Override
public void c(int i, Serializable serializable) {
    final String str;
    // Codes without a case, such as 9, log an empty message but still set the result code below.
    switch (i) {
            default: {
                str = "";
                break;
            }
            case 1: {
                str = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                str = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                str = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                str = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                str = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
        };
        // Codes 6, 7 and 8 are failures and are logged as errors; for them the caller must pass a
        // Throwable as the Serializable, or the cast throws.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable)serializable);
        }
        final ProfileInstallReceiver receiver = (ProfileInstallReceiver)delegate;
        // Reports the numeric code, not the name, back through the broadcast receiver.
        receiver.setResultCode(i);
    }
    
    @Override
    public Boolean d() {
        final Bundle bundle = (Bundle)delegate;
        // Returns null when the key is absent, so callers can tell "unset" from false.
        return bundle.containsKey("firebase_sessions_enabled") ? bundle.getBoolean("firebase_sessions_enabled") : null;
    }
    
    @Override
public boolean e(final k_2 menu, final MenuItem menuItem) {
    final boolean consumed = true;
    int kind = this.kind;
    switch (kind) {
            case 2: {
                final NavigationView.OnNavigationItemSelectedListener navListener = ((NavigationView)delegate).listener;
                return false;
            }
            default: {
                final o.o_2 itemClickListener = ((ActionMenuView)delegate).N;
                if (itemClickListener != null) {
                    final a1_2 toolbarListener = (a1_2)itemClickListener;
                    final Toolbar toolbar = toolbarListener.n;
                    final Iterator iterator = ((CopyOnWriteArrayList)toolbar.T.p).iterator();
                    // kind is reused here as a flag: 1 when a menu provider handled the item
                    while (true) {
                        if (!iterator.hasNext()) {
                            kind = 0;
                            break;
                        }
                        // A provider returning true stops the scan, so later providers are not
                        // asked.
                        if (((k0.C_2)iterator.next()).a.o()) {
                            kind = 1;
                            break;
                        }
                    }
                    boolean selected;
                    if (kind != 0) {
                        selected = consumed;
                    }
                    else {
                        // Falls back to the toolbar's own menu callback only when no provider
                        // consumed the item.
                        final e1_2 menuCallback = toolbar.V;
                        selected = (menuCallback != null && ((J_2)menuCallback).n.b.onMenuItemSelected(0, menuItem));
                    }
                    if (selected) {
                        return consumed;
                    }
                }
                return false;
            }
            case 1: {
                final NavigationBarView navigationBar = (NavigationBarView)delegate;
                final NavigationBarView.OnItemSelectedListener listener = navigationBar.selectedListener;
                if (listener != null) {
                    final callback.MultiCallback selectionListener = (callback.MultiCallback)listener;
                    final MainActivity mainActivity = (MainActivity)selectionListener.o;
                    // Each bottom navigation id sets the static currentSource and the matching
                    // pager page: wa_status gives 1 and page 0, business_chat 2 and page 1, saved
                    // 3 and page 2, chat 4 and page 3.
                    final int itemId = menuItem.getItemId();
                    if (itemId == R.id.nav_wa_status) {
                        MainActivity.currentSource = 1;
                        mainActivity.viewPager.setCurrentItem(0);
                    }
                    else if (itemId == R.id.nav_business_chat) {
                        MainActivity.currentSource = 2;
                        mainActivity.viewPager.setCurrentItem(1);
                    }
                    else if (itemId == R.id.nav_saved) {
                        MainActivity.currentSource = 3;
                        mainActivity.viewPager.setCurrentItem(2);
                    } else {
                        if (itemId != R.id.nav_chat) {
                            return consumed;
                        }
                        MainActivity.currentSource = 4;
                        mainActivity.viewPager.setCurrentItem(3);
                    }
                }
                // Returns false after switching pages, so the click is not reported as consumed.
                return false;
            }
        }
    }
    
    @Override
public void f(k_2 menu) {
    int kind = this.kind;
    switch (kind) {
            case 2: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                // Only the default kind forwards to the ActionMenuView's listener; kinds 1 and 2
                // ignore the change.
                final i callback = ((ActionMenuView)delegate).I;
                if (callback != null) {
                    callback.f(menu);
                }
            }
        }
    }
    
    @Override
    public void g() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
    
    @Override
    public Double h() {
        final Bundle bundle = (Bundle)delegate;
        // As in d, an absent key gives null rather than 0.0.
        return bundle.containsKey("firebase_sessions_sampling_rate") ? bundle.getDouble("firebase_sessions_sampling_rate") : null;
    }
    
    @Override
    public void i(final k_2 menu, final n.m_2 set) {
        final n.e_2 popup = (n.e_2)delegate;
        // Drops every pending posted action, whatever its token, before scheduling a new one.
        popup.t.removeCallbacksAndMessages(null);
        final ArrayList v = popup.v;
        // Finds the entry whose menu is the same instance as the argument; a menu not in the list
        // is ignored.
        int index = 0;
        while (true) {
            if (index >= v.size()) {
                index = -1;
                break;
            }
            if (menu == ((n.d_2)v.get(index)).b) {
                break;
            }
            ++index;
        }
        if (index == -1) {
            return;
        }
        // For the last entry there is no following entry, so nextInfo is null.
        final int nextIndex = index + 1;
        n.d_2 nextInfo;
        if (nextIndex < v.size()) {
            nextInfo = (n.d_2)v.get(nextIndex);
        }
        else {
            nextInfo = null;
        }
        final o0_2 runnable = new o0_2(this, nextInfo, set, menu, 6);
        // The action runs 200 ms later and is posted with the menu as its token, so m can cancel
        // it for that menu alone.
        final long uptime = SystemClock.uptimeMillis() + 200L;
        popup.t.postAtTime(runnable, menu, uptime);
    }
    
    @Override
    public void j(final int n) {
    }
    
    @Override
    public void k(final int n) {
    }
    
    @Override
    public Object l(final y3.d_2 continuation) {
        return w3.i.a;
    }
    
    @Override
    public void m(final k_2 menu, final n.m_2 set) {
        ((n.e_2)delegate).t.removeCallbacksAndMessages(menu);
    }
    
    @Override
    public void n(final int n, final float n2) {
    }
    
    @Override
    public boolean o(final k_2 subMenu) {
        final l_2 presenter = (l_2)delegate;
        final k_2 rootMenu = presenter.p;
        if (subMenu == rootMenu) {
            return false;
        }
        // Records a value taken from the submenu before asking the callback, and only for menus
        // other than the root.
        presenter.L = ((C_2)subMenu).N.n;
        final v_2 r = presenter.r;
        return r != null && r.o(subMenu);
    }
    
    public Pattern getPattern(final String s) {
        final m_2 cache = (m_2)delegate;
        // Only the lookup is done under the lock; compiling and storing via e happen after the
        // lock is released.
        synchronized (cache) {
            Pattern pattern;
            if ((pattern = (Pattern)((u3.a_2)cache.o).get(s)) != null) {
                return pattern;
            }
        }
        final Pattern compile = Pattern.compile(s);
        ((m_2)delegate).e(s, compile);
        return compile;
    }
    
    public void sendSessionEvent(final F_2 sessionEvent) {
        ((m1.o_2)(j1.e_2)((a3.b_2)delegate).get()).a("FIREBASE_APPQUALITY_SESSION", new j1.b_2("json"), new callback.MultiCallback(7, this)).a(new j1.a_2(sessionEvent, j1.c_2.DEFAULT), new p_2(0));
    }
    
    public boolean matchesPattern(final CharSequence charSequence, final h_2 description) {
        final String regex = description.o;
        // An empty pattern never matches, not even an empty input.
        final int length = regex.length();
        boolean b = false;
        if (length == 0) {
            return false;
        }
        // The delegate is the nested kind-17 handler created by the kind-16 constructor, which
        // caches compiled patterns.
        final Matcher matcher = ((DelegatingHandler)delegate).getPattern(regex).matcher(charSequence);
        // lookingAt rejects inputs whose start fails quickly; matches then requires the whole
        // input, so pattern a+ gives true for aaa and false for aab.
        if (matcher.lookingAt()) {
            b = matcher.matches();
        }
        return b;
    }
    
    public void flush() {
        ((u_2)delegate).q.M();
    }
    
    /**
     * hideAnimator carries the listener that makes the view invisible when it ends, so cancelling
     * it keeps the view shown. An already visible view does not restart showAnimator.
     */
    public void show() {
        final PivotAnimator pivotAnimator = (PivotAnimator)delegate;
        pivotAnimator.hideAnimator.cancel();
        final View view = pivotAnimator.view;
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            // The pivot is recomputed before the view reappears, since its measured size may have
            // changed since the last computation.
            pivotAnimator.updatePivot();
            pivotAnimator.showAnimator.start();
        }
    }

    /**
     * Toggles a position only while the fragment is already in selection mode; kind 13 uses
     * SavedFilesFragment, 14 StatusFragment and every other kind WaStatusFragment.
     */
    public void selectPosition(int position) {
        switch (this.kind) {
            case 13: {
                SavedFilesFragment sf = (SavedFilesFragment) delegate;
                if (sf.inSelectionMode) {
                    SavedFilesFragment.toggleSelection(sf, position);
                }
                break;
            }
            case 14: {
                StatusFragment statusFragment = (StatusFragment) delegate;
                if (statusFragment.isSelecting) {
                    StatusFragment.toggleSelection(statusFragment, position);
                }
                break;
            }
            default: {
                WaStatusFragment wsf = (WaStatusFragment) delegate;
                if (wsf.isSelecting) {
                    WaStatusFragment.toggleSelection(wsf, position);
                }
            }
        }
    }

    public void startSelection(int position) {
        switch (this.kind) {
            case 13: {
                SavedFilesFragment sf = (SavedFilesFragment) delegate;
                // The first long press starts a fresh selection list. A second call during
                // selection keeps the list and only toggles.
                if (!sf.inSelectionMode) {
                    sf.selectedIds = new ArrayList<>();
                    sf.inSelectionMode = true;
                    // The action mode is static, so one already started by any instance of the
                    // fragment is reused instead of a second being opened.
                    if (SavedFilesFragment.actionMode == null) {
                        SavedFilesFragment.actionMode = sf.getActivity().startActionMode(sf.actionCallback);
                    }
                }
                SavedFilesFragment.toggleSelection(sf, position);
                break;
            }
            case 14: {
                StatusFragment statusFragment = (StatusFragment) delegate;
                if (!statusFragment.isSelecting) {
                    statusFragment.selectedIds = new ArrayList<>();
                    statusFragment.isSelecting = true;
                    if (StatusFragment.actionMode == null) {
                        StatusFragment.actionMode = statusFragment.getActivity().startActionMode(statusFragment.itemListener);
                    }
                }
                StatusFragment.toggleSelection(statusFragment, position);
                break;
            }
            default: {
                WaStatusFragment wsf = (WaStatusFragment) delegate;
                if (!wsf.isSelecting) {
                    wsf.selectedIds = new ArrayList<>();
                    wsf.isSelecting = true;
                    if (WaStatusFragment.actionMode == null) {
                        WaStatusFragment.actionMode = wsf.getActivity().startActionMode(wsf.actionModeCallback);
                    }
                }
                WaStatusFragment.toggleSelection(wsf, position);
            }
        }
    }

    public DelegatingHandler(int kind, byte unused) {
        this.kind = kind;
        // Kind 16 gets a nested pattern cache sized 100, which matchesPattern relies on.
        switch (kind) {
            case 16:
                this.delegate = new DelegatingHandler(100);
                return;
            default:
                return;
        }
    }

    public DelegatingHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public DelegatingHandler(Context context) {
        try {
            this.kind = 5;
            // An app with no meta-data gets Bundle.EMPTY, so the getters return null instead of
            // failing.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            this.delegate = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
