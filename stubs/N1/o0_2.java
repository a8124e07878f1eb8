/*
 * Stand-in for the runnable AndroidX's CascadingMenuPopup posts when an item is hovered: it closes
 * the menu shown after the hovered one.
 */
package N1;

import n.d_2;
import n.k_2;
import n.m_2;

public final class o0_2 implements Runnable {
    public final Object a;
    public final d_2 b;
    public final m_2 c;
    public final k_2 d;
    public final int e;

    public o0_2(Object handler, d_2 next, m_2 item, k_2 menu, int kind) {
        this.a = handler;
        this.b = next;
        this.c = item;
        this.d = menu;
        this.e = kind;
    }

    @Override
    public void run() {
        if (b != null) {
            b.b.c(false);
        }
    }
}
