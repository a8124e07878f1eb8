/* Stand-in for Kotlin's DurationUnit: n is the matching TimeUnit. */
package P3;

import java.util.concurrent.TimeUnit;

public enum c_2 {
    SECONDS(TimeUnit.SECONDS);

    public final TimeUnit n;

    c_2(TimeUnit n) {
        this.n = n;
    }
}
