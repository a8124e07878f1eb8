/* Stand-in for AndroidX's ViewPager.OnPageChangeListener. */
package G0;

public interface h_2 {
    /** The pager scrolled: position and offset. */
    void a(int position, float offset);

    /** The scroll state changed. */
    void b(int state);

    /** A page was selected. */
    void c(int position);
}
