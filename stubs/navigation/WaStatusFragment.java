/* Stand-in for Material's NavigationView.OnNavigationItemSelectedListener, as this app uses it. */
package navigation;

public interface WaStatusFragment {
}
