/* Stand-in for AndroidX's ActionMenuView.OnMenuItemClickListener. */
package o;

public interface o_2 {
}
