/* Stand-in for AndroidX's MenuItemImpl: n is the item id. */
package n;

public final class m_2 {
    public final int n;

    public m_2(int id) {
        this.n = id;
    }
}
