/*
 * Downsamples a bitmap by the sampling factor and blurs it with the given radius, for use as a
 * Glide transformation. Blurring goes through BitmapBlurHelper first and falls back to StackBlur
 * when RenderScript throws. equals, hashCode and the disk cache key all depend on radius and
 * sampling, so instances with different settings are cached apart.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * Blur的image转换
 */
public class BlurTransformation extends BitmapTransformation {

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;
    private int radius;
    private int sampling;
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public BlurTransformation(int radius, int sampling) {
        super();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The requested outWidth and outHeight are not used; integer division gives the output
        // size, e.g. 1001x600 with sampling 2 becomes 500x300, and sampling 0 throws
        // ArithmeticException.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, exactly
        // fill the smaller bitmap.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of picking single pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        Bitmap result;
        try {
            result = BitmapBlurHelper.blur(context, bitmap, radius);
        } catch (RSRuntimeException e) {
            result = StackBlur.blur(bitmap, radius, true);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Example: radius 25 and sampling 1 give 737513610 + 25000 + 10 = 737538620.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key is built from the fixed ID plus radius and sampling.
        messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
    }
}
