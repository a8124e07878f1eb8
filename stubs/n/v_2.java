/* Stand-in for AndroidX's MenuPresenter.Callback. */
package n;

public interface v_2 {
    /** menu is closing. */
    void a(k_2 menu, boolean allMenusAreClosing);

    /** subMenu is opening; true when handled. */
    boolean o(k_2 subMenu);
}
