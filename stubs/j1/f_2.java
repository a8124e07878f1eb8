/* Stand-in for Google Data Transport's Transport. */
package j1;

public interface f_2 {
    /** Schedules event for sending; callback hears how that went. */
    void a(a_2 event, m1.p_2 callback);
}
