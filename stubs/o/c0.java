/* Stand-in for AndroidX's MenuItemHoverListener. */
package o;

import n.k_2;
import n.m_2;

public interface c0 {
    /** The pointer entered item of menu. */
    void i(k_2 menu, m_2 item);

    /** The pointer left item of menu. */
    void m(k_2 menu, m_2 item);
}
