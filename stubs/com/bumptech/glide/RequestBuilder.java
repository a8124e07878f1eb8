/*
 * Stand-in for Glide's RequestBuilder: decodes the picture at a URI (a video's first frame), scaled
 * down to fit the requested size, into an image view.
 */
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;

public final class RequestBuilder {
    private final Context context;
    private Uri model;
    private RequestOptions options = new RequestOptions();

    /**
     * Only the context is kept; the Glide instance, request manager and resource class are
     * ignored.
     */
    public RequestBuilder(Glide glide, RequestManager requestManager, Class<?> resourceClass, Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        this.model = uri;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Loads the picture into the view. */
    public void into(ImageView view) {
        // Decodes on the calling thread, with no cache, placeholder or error image; Glide loads in
        // the background and caches results.
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(model)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (options.width > 0 && (bounds.outWidth / (decode.inSampleSize * 2) >= options.width
                    || bounds.outHeight / (decode.inSampleSize * 2) >= options.height)) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(model)) {
                bitmap = BitmapFactory.decodeStream(in, null, decode);
            }
            if (bitmap == null) {
                bitmap = firstFrame(context);
            }
            if (bitmap == null) {
                return;
            }
            float scale = options.width <= 0 ? 1f : Math.min(1f, Math.min(
                    options.width / (float) bitmap.getWidth(), options.height / (float) bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            view.setImageBitmap(bitmap);
        } catch (IOException | SecurityException e) {
            Log.w("Glide", "Load failed for " + model, e);
        }
    }

    /** A video's first frame, or null when the URI is no video. */
    private Bitmap firstFrame(Context context) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, model);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            retriever.release();
        }
    }
}
