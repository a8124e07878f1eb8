/*
 * Loading this class sets DEFAULT_MODE and creates a main-looper Handler with HandlerCallback mode
 * 1.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.animation.Interpolators;
import app.callback.HandlerCallback;

public abstract class MainHandlerHolder {
    public static final int DEFAULT_MODE;

    static {
        // Being assigned in a static block, DEFAULT_MODE is not a compile-time constant, so
        // reading it runs this block.
        DEFAULT_MODE = 0;
        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        new Handler(Looper.getMainLooper(), new HandlerCallback(1));
    }
}
