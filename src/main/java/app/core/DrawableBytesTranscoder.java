/*
 * Turns a drawable resource into bytes by choosing a delegate transcoder from the drawable's
 * runtime type. Bitmap drawables go to the bitmap transcoder and GIF drawables to the GIF
 * transcoder. Any other drawable yields null, so callers must handle a null result.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options2 options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped through BitmapResource.obtain with the shared pool, so the
            // bitmap transcoder receives the Resource<Bitmap> it expects.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(toGifResource(toTranscode), options);
        }
        return null;
    }

    /**
     * This unchecked cast holds only because transcode calls it after confirming that the drawable
     * is a GifDrawable.
     */
    @NonNull
    private static Resource<GifDrawable> toGifResource(@NonNull Resource<Drawable> resource) {
        return (Resource) resource;
    }
}
