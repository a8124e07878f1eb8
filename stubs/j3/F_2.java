/* Stand-in for Firebase Sessions' SessionEvent, the payload of a session log. */
package j3;

public final class F_2 {
}
