/* Stand-in for Glide's RequestOptions: the largest size to load a picture at. */
package com.bumptech.glide.request;

public final class RequestOptions {
    public int width;
    public int height;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
