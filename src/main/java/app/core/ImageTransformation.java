package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Also a CacheKey3, so each transformation doubles as part of a cache key.
 */
public interface ImageTransformation<T> extends CacheKey3 {
    /**
     * Returns a {@link Resource} containing a transformed resource given the input {@link
     * Resource}.
     */
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
                          int outHeight);
}
