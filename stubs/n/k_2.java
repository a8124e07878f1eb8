/* Stand-in for AndroidX's MenuBuilder. */
package n;

public class k_2 {
    /** The menu at the top of this one's chain of parents. */
    public k_2 k() {
        return this;
    }

    /** Closes this menu; nothing is attached to it here, so there is nothing to tell. */
    public void c(boolean closeAllMenus) {
    }
}
