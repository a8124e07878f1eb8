/* Stand-in for Google Data Transport's Event: a payload and its priority. */
package j1;

public final class a_2 {
    public final Object a;
    public final c_2 b;

    public a_2(Object payload, c_2 priority) {
        this.a = payload;
        this.b = priority;
    }
}
