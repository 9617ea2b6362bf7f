package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Same flow as BitmapTransformation, but subclasses get no Context, only the pool, the source and
 * the target size.
 */
public abstract class SimpleBitmapTransformation implements ImageTransformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context,
                                            @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Rejects sizes that are neither positive nor the original-size marker.
        if (!ImageUtil.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: "
                    + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE falls back to the source dimension, so a source width of 800 stays
        // 800.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        final Bitmap transformed = transformBitmap(pool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // An unchanged bitmap keeps the incoming resource, so the same pixels never get a second
        // wrapper.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            // New bitmaps are wrapped together with the pool they can return to.
            result = BitmapResource.obtain(transformed, pool);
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
    protected abstract Bitmap transformBitmap(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                                              int outHeight);

}
