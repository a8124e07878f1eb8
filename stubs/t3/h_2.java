/* Stand-in for Kotlin's Regex: o is its pattern. */
package t3;

public final class h_2 {
    public final String o;

    public h_2(String pattern) {
        this.o = pattern;
    }
}
