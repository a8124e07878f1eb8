/* Stand-in for Glide's RequestManager: the Glide instance (n) and the context (o) requests use. */
package com.bumptech.glide;

import android.content.Context;

public final class l_2 {
    public final b_2 n;
    public final Context o;

    public l_2(b_2 glide, Context context) {
        this.n = glide;
        this.o = context;
    }
}
