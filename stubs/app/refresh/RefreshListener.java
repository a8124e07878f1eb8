/* Stand-in for AndroidX's SwipeRefreshLayout.OnRefreshListener. */
package app.refresh;

public interface RefreshListener {
    void onRefresh();
}
