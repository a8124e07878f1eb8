/*
 * Builds DelegatingHandler from different constructor arguments, mostly a small kind number plus a
 * target object. It checks that the same method names reach different targets depending on what
 * was passed in. Most tests record callback arguments in the calls list and compare their order at
 * the end. Robolectric supplies the package manager, log, main looper and views that these paths
 * touch.
 */
package app.fastscroll;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.view.*;
import androidx.appcompat.widget.*;
import androidx.profileinstaller.ProfileInstallReceiver;
import com.google.android.material.navigation.NavigationView;
import h.J_2;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import k0.u_2;
import n.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DelegatingHandlerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Callback arguments in arrival order. JUnit makes a new test instance per test, so the list
     * starts empty in each one.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Test double for u_2.Manager. M counts flushes and o returns the handles flag, so a test can
     * change the answer between calls.
     */
    static class Fragments implements u_2.Manager {
        boolean handles;
        int flushes;
        public void M() { flushes++; }
        public boolean o() { return handles; }
    }

    @Test
    public void patterns() {
        DelegatingHandler cache = new DelegatingHandler(100);
        // The cache is expected to compile a pattern once and return the same object when the same
        // regex is looked up again.
        assertSame(cache.getPattern("a+"), cache.getPattern("a+"));
        DelegatingHandler h = new DelegatingHandler(16, (byte) 0);
        // The whole input must match: aab fails a+ even though its first two characters fit. The
        // empty case is expected to give false.
        assertTrue(h.matchesPattern("aaa", new t3.h_2("a+")));
        assertFalse(h.matchesPattern("aab", new t3.h_2("a+")));
        assertFalse(h.matchesPattern("", new t3.h_2("")));
    }

    @Test
    public void settingsFromMetaData() {
        // With no application meta-data, all three getters are expected to return null rather than
        // a default.
        DelegatingHandler unset = new DelegatingHandler(ctx);
        assertNull(unset.b());
        assertNull(unset.d());
        assertNull(unset.h());
        Bundle meta = new Bundle();
        meta.putInt("firebase_sessions_sessions_restart_timeout", 30);
        meta.putBoolean("firebase_sessions_enabled", false);
        meta.putDouble("firebase_sessions_sampling_rate", 0.5);
        // The meta-data goes into the shadowed package info before the second handler is built, so
        // the handler must read it in its constructor. The timeout of 30 comes back in field n as
        // 30000, scaled by 1000.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData = meta;
        DelegatingHandler set = new DelegatingHandler(ctx);
        assertEquals(30000L, set.b().n);
        assertFalse(set.d());
        assertEquals(0.5, set.h(), 0);
    }

    @Test
    public void profileInstallResult() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver() {
            @Override public void onReceive(Context c, Intent i) {}
        };
        // Setting a receiver's result code throws when no result is pending, so one is attached,
        // marked as ordered.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        DelegatingHandler h = new DelegatingHandler(0, receiver);
        // Code 7 must end up as the receiver's result code. Exactly these two ProfileInstaller log
        // lines are expected, in this order, after the calls to c and g.
        h.c(7, new IOException());
        h.g();
        assertEquals(7, receiver.getResultCode());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_IO_EXCEPTION", logs.get(0).msg);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(1).msg);
    }

    @Test
    public void presenterCallbacks() {
        k_2 root = new k_2() {
            @Override public void c(boolean all) { calls.add(all); }
        };
        // Exactly three entries are expected: false from root.c, then sub twice from the callback.
        // So h.o(root) must never reach the callback. The 5 passed to m_2 is expected to end up in
        // presenter.L.
        C_2 sub = new C_2(root, new m_2(5));
        o.l_2 presenter = new o.l_2();
        presenter.p = root;
        presenter.r = new v_2() {
            public void a(k_2 menu, boolean all) { calls.add(menu); }
            public boolean o(k_2 menu) { calls.add(menu); return true; }
        };
        DelegatingHandler h = new DelegatingHandler(0, presenter);
        h.a(sub, true);
        assertFalse(h.o(root));
        assertTrue(h.o(sub));
        assertEquals(5, presenter.L);
        assertEquals(Arrays.asList(false, sub, sub), calls);
    }

    @Test
    public void toolbarItemGoesToProvidersThenWindowCallback() {
        MenuItem item = new RoboMenuItem();
        Fragments fragments = new Fragments();
        Toolbar toolbar = new Toolbar(ctx, null);
        toolbar.T.p.add(new k0.C_2(fragments));
        // The proxy window callback returns true only when its second argument is the first item.
        // The first assertion shows the item reached the window callback, and the second shows an
        // unknown item is refused. The third shows that once the fragments double handles items,
        // it is asked as well.
        toolbar.V = new J_2(new J_2.ActionBar((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (p, m, args) -> args[1] == item)));
        ActionMenuView view = new ActionMenuView(ctx, null);
        view.N = new o.a1_2(toolbar);
        DelegatingHandler h = new DelegatingHandler(0, view);
        assertTrue(h.e(null, item));
        assertFalse(h.e(null, new RoboMenuItem()));
        fragments.handles = true;
        assertTrue(h.e(null, new RoboMenuItem()));
    }

    @Test
    public void onlyDefaultKindForwardsModeChange() {
        NavigationView nav = new NavigationView(ctx, null);
        nav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {});
        // Kind 2 must return false even with a selection listener set. Of kinds 1 and 0, only kind
        // 0 may pass f on to the view's callback, so calls holds menu once.
        assertFalse(new DelegatingHandler(2, nav).e(null, new RoboMenuItem()));
        ActionMenuView view = new ActionMenuView(ctx, null);
        view.I = new i() {
            public boolean e(k_2 menu, MenuItem item) { return false; }
            public void f(k_2 menu) { calls.add(menu); }
        };
        k_2 menu = new k_2();
        new DelegatingHandler(1, view).f(menu);
        new DelegatingHandler(0, view).f(menu);
        assertEquals(Arrays.asList(menu), calls);
    }

    @Test
    public void hoverClosesNextMenuAfter200msUnlessExited() {
        k_2 first = new k_2();
        k_2 next = new k_2() {
            @Override public void c(boolean all) { calls.add(this); }
        };
        e_2 popup = new e_2();
        // The i, m, i sequence on first is expected to leave one delayed call on the main looper
        // that runs next.c at 200 ms. Idling 199 ms must record nothing, and one more millisecond
        // must record next exactly once.
        popup.v.add(new d_2(first));
        popup.v.add(new d_2(next));
        DelegatingHandler h = new DelegatingHandler(0, popup);
        h.i(first, null);
        h.m(first, null);
        h.i(first, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(next), calls);
    }

    @Test
    public void sessionEventFlushAndSettingsUpdate() {
        j3.F_2 event = new j3.F_2();
        // The factory double records its name, its encoding's a and the transformer's o. It
        // returns a sender that records the event's a and b. So the expected list shows the
        // handler itself as the transformer's o, followed by the event and its default second
        // field.
        m1.o_2 factory = (name, encoding, transformer) -> {
            calls.addAll(Arrays.asList(name, encoding.a, ((callback.MultiCallback) transformer).o));
            return (e, callback) -> calls.addAll(Arrays.asList(e.a, e.b));
        };
        DelegatingHandler h = new DelegatingHandler(0, (a3.b_2) () -> factory);
        h.sendSessionEvent(event);
        assertEquals(Arrays.asList("FIREBASE_APPQUALITY_SESSION", "json", h, event, j1.c_2.DEFAULT), calls);
        Fragments fragments = new Fragments();
        // flush on a handler built over u_2 must call the manager's M exactly once.
        new DelegatingHandler(0, new u_2(fragments)).flush();
        assertEquals(1, fragments.flushes);
        assertSame(w3.i.a, h.l(null));
    }
}
