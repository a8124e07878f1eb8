/* Stand-in for Firebase Sessions' SettingsProvider. */
package l3;

public interface o_2 {
    /** The session restart timeout, or null when not set. */
    P3.a_2 b();

    /** Whether sessions are enabled, or null when not set. */
    Boolean d();

    /** The sampling rate, or null when not set. */
    Double h();

    /** Refreshes the settings (a suspend function: the continuation comes last). */
    Object l(y3.d_2 continuation);
}
