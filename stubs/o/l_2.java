/*
 * Stand-in for AndroidX's ActionMenuPresenter: p is its menu, r the callback it reports to, L the
 * id of the item whose sub-menu is open.
 */
package o;

import n.k_2;
import n.v_2;

public final class l_2 {
    public k_2 p;
    public v_2 r;
    public int L;
}
