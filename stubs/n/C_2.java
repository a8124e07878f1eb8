/* Stand-in for AndroidX's SubMenuBuilder: M is the parent menu, N the item that opens it. */
package n;

public class C_2 extends k_2 {
    public final k_2 M;
    public final m_2 N;

    public C_2(k_2 parent, m_2 item) {
        this.M = parent;
        this.N = item;
    }

    @Override
    public k_2 k() {
        return M.k();
    }
}
