/*
 * Wraps an already decoded Bitmap as a Resource without changing it. decode ignores width, height
 * and options, and handles() accepts every bitmap.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    @Override
    public Resource<Bitmap> decode(@NonNull Bitmap bitmap, int width, int height,
                                   @NonNull Options options) {
        return new BitmapResource(bitmap);
    }

    @Override
    public boolean handles(@NonNull Bitmap bitmap, @NonNull Options options) {
        return true;
    }

    /**
     * Holds the bitmap it was given and returns that same object from get().
     */
    private static final class BitmapResource implements Resource<Bitmap> {
        private final Bitmap bitmap;

        BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size comes from ImageUtil, based on the bitmap's byte size.
            return ImageUtil.getByteSize(bitmap);
        }

        /**
         * Does nothing, so the bitmap is not released when the resource is recycled.
         */
        @Override
        public void recycle() {
        }
    }
}
