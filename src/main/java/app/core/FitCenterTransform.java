/*
 * Glide fit-center bitmap transformation that delegates the scaling to BitmapTransforms.fitCenter.
 * All instances are interchangeable: they are equal to each other, share one fixed hash, and feed
 * the same id bytes to cache digests, so cached results from any instance can be reused.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class FitCenterTransform extends SimpleBitmapTransformation {
    /**
     * Encoded once with the cache key charset, so every digest update adds identical bytes.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey3.CHARSET);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitCenterTransform;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2) {
        return BitmapTransforms.fitCenter(bitmapPool, bitmap, i, i2);
    }
}
