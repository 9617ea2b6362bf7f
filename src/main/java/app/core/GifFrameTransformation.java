/*
 * Adapts a bitmap transformation to animated GIFs by running only the GIF's first frame through
 * the wrapped transformation. It then gives the drawable both the wrapped transformation and that
 * result as its frame transformation, and returns the same GIF resource. Equality, hash code and
 * disk cache key all delegate to the wrapped transformation, so two wrappers over equal
 * transformations count as the same for caching.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

/** A {@link ImageTransformation} for {@link com.bumptech.glide.load.resource.gif.GifDrawable} objects. */
public class GifFrameTransformation implements ImageTransformation<GifDrawable> {
    private final ImageTransformation<Bitmap> transformation;

    public GifFrameTransformation(ImageTransformation<Bitmap> transformation) {
        this.transformation = Preconditions.checkNotNull(transformation);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    @NonNull
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth,
                                           int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = transformation.transform(context, bitmapResource, outWidth, outHeight);
        // Recycle the temporary first-frame wrapper only when the transformation produced a
        // different resource; when it returned the same object, that resource is still read on the
        // next line.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = transformed.get();
        drawable.setFrameTransformation(transformation, bitmap);
        // The original resource is returned unchanged; the effect lives in the frame
        // transformation set on its drawable.
        return resource;
    }
}
