/* Stand-in for AndroidX's Toolbar.OnMenuItemClickListener. */
package o;

public interface e1_2 {
}
