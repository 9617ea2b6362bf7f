/*
 * Keeps bitmaps in a ConcurrentHashMap keyed by integer, so lookups from several threads need no
 * extra locking.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapCache {
    final Map<Integer, Bitmap> cache;
    private final AtomicInteger counter = new AtomicInteger(0);
    public BitmapCache() {
        this.cache = new ConcurrentHashMap<>();
    }

    /**
     * Returns null for an absent key, and ConcurrentHashMap throws NullPointerException for a null
     * key.
     */
    public final Bitmap get(Integer key) {
        return (Bitmap)this.cache.get(key);
    }
}
