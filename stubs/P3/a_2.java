/* Stand-in for Kotlin's Duration: n milliseconds. */
package P3;

public final class a_2 {
    public final long n;

    public a_2(long millis) {
        this.n = millis;
    }
}
