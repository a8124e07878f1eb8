/* Stand-in for AndroidX's FragmentHostCallback: q is the fragment manager it owns. */
package k0;

public final class u_2 {
    /** Stand-in for AndroidX's FragmentManager, as far as this app calls it. */
    public interface Manager {
        /** Runs the pending fragment transactions. */
        void M();

        /** Offers the selected options item to the fragments; true when one handled it. */
        boolean o();
    }

    public final Manager q;

    public u_2(Manager q) {
        this.q = q;
    }
}
