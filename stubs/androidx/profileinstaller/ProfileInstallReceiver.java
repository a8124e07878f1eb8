/* Stand-in for AndroidX's ProfileInstallReceiver: results go back as its result code. */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
