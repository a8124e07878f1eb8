/* Stand-in for Material's NavigationBarView.OnItemSelectedListener, as this app uses it. */
package i2;

public interface l_2 {
}
