/* Stand-in for an AndroidX listener with three callbacks, all left empty by DelegatingHandler. */
package o;

public interface J0_2 {
    void j(int value);

    void k(int value);

    void n(int value, float fraction);
}
