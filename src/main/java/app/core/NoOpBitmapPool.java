/*
 * Implements BitmapPool without keeping anything: put discards the bitmap and every get allocates
 * a fresh one.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class NoOpBitmapPool implements BitmapPool {

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap cannot be drawn or reused after it is handed to put.
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // A freshly created bitmap is already blank, so dirty and clean requests behave alike.
        return get(width, height, config);
    }
}
