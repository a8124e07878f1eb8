/* Stand-in for AndroidX's AppCompatDelegate night mode: -1 follows the system, 1 light, 2 dark. */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public final class BaseDelegate {
    static final List<Activity> ACTIVE = new ArrayList<>();
    private static int nightMode = -1;

    /** Applies the mode to every activity created from now on and recreates the running ones. */
    public static void setNightMode(int mode) {
        if (mode == nightMode) {
            return;
        }
        nightMode = mode;
        for (Activity activity : new ArrayList<>(ACTIVE)) {
            activity.recreate();
        }
    }

    static Configuration nightConfiguration(Context base) {
        if (nightMode != 1 && nightMode != 2) {
            return null;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        int night = nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        return config;
    }
}
