/* Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback. */
package w0;

import java.io.Serializable;

public interface c_2 {
    /** The install ended with code; data is what the code carries. */
    void c(int code, Serializable data);

    /** The profile found is compressed. */
    void g();
}
