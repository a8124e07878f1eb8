/* Stand-in for Google Data Transport's Encoding. */
package j1;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
