/* Stand-in for Glide: the entry point that gives a request manager for a context. */
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static final b_2 GLIDE = new b_2();

    /** The request manager for the context. */
    public static l_2 e(Context context) {
        return new l_2(GLIDE, context);
    }
}
