/* Stand-in for AndroidX's ActionBar base: the title setter and the detach call that the app uses. */
package com.bumptech.glide;

public abstract class e_2 {
    /** Sets the title. */
    public abstract void G(CharSequence title);

    /** Detaches the bar before another one replaces it. */
    public abstract void z();

    /** A duration of value units, in milliseconds. */
    public static long L(int value, P3.c_2 unit) {
        return unit.n.toMillis(value);
    }
}
