/* Stand-in for Kotlin's Continuation. */
package y3;

public interface d_2 {
}
