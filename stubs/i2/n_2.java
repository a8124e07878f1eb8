/* Stand-in for Material's NavigationBarView menu state: the item-selected listener it holds. */
package i2;

public final class n_2 {
    public l_2 r;
}
