/* Stand-in for AndroidX's ToolbarActionBar menu-item listener: n is the action bar it serves. */
package h;

import android.view.Window;

import o.e1_2;

public final class J_2 implements e1_2 {
    /** The action bar: b is the window callback that menu items go to. */
    public static final class ActionBar {
        public final Window.Callback b;

        public ActionBar(Window.Callback b) {
            this.b = b;
        }
    }

    public final ActionBar n;

    public J_2(ActionBar n) {
        this.n = n;
    }
}
