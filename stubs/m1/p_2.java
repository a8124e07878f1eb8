/* Stand-in for a Google Data Transport schedule callback, chosen by kind. */
package m1;

public final class p_2 {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }
}
