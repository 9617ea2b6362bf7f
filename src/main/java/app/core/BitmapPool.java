package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * An interface for an object that can store and return Bitmaps.
 */
public interface BitmapPool {
    void trimMemory(int level);

    void clearMemory();

    /**
     * The caller gives the bitmap up here; an implementation may recycle it at once.
     */
    void put(Bitmap bitmap);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);
}
