/* Stand-in for AndroidX's FragmentManager menu provider: it hands menu items to manager a. */
package k0;

public final class C_2 {
    public final u_2.Manager a;

    public C_2(u_2.Manager a) {
        this.a = a;
    }
}
