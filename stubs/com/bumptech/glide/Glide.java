/* Stand-in for Glide: the entry point that gives a request manager for a context. */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static final Glide GLIDE = new Glide();

    /** The request manager for the context. */
    public static RequestManager with(Context context) {
        return new RequestManager(GLIDE, context);
    }
}
