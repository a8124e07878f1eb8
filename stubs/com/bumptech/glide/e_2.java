/* Stand-in for Kotlin's Duration builder that Firebase's session settings use. */
package com.bumptech.glide;

public final class e_2 {
    /** A duration of value units, in milliseconds. */
    public static long L(int value, P3.c_2 unit) {
        return unit.n.toMillis(value);
    }
}
