/* Stand-in for Kotlin's Unit. */
package w3;

public final class i {
    public static final i a = new i();
}
