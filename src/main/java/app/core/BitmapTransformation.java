package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * A base implementation for bitmap transformations.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Resource<Bitmap> transform(Context context,
                                            Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes must be positive or the original-size marker. Anything else is rejected before the
        // bitmap is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: "
                    + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE means keep the source size. For example, a 640x480 source with both
        // sides at that marker is transformed at 640x480.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        // Subclasses receive the application context, never the caller's own context.
        Bitmap transformed = transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // Getting the same bitmap back means nothing changed, so the caller's resource is returned
        // rather than wrapped a second time.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            // A new bitmap gets its own resource, created with the pool so that releasing it can
            // hand the bitmap back there.
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

    /**
     * Returns a {@link Bitmap} containing the transformed data from toTransform.
     * <p>
     * If the result is {@code equal} to {@code toTransform}, the original resource is returned
     * unchanged.
     *
     * @param pool        A {@link BitmapPool} that can be used to obtain and return intermediate
     *                    {@link Bitmap}s used in this transformation.
     * @param toTransform The {@link Bitmap} to transform.
     * @param outWidth    The ideal width of the transformed bitmap (the transformed width does not need
     *                    to match exactly).
     * @param outHeight   The ideal height of the transformed bitmap (the transformed height
     *                    does not need to match exactly).
     */
    protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                              @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
