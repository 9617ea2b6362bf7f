package app.core;

import android.util.LruCache;

/**
 * Process-wide cache of small objects, kept while memory allows; the application empties it when the
 * system runs low on memory.
 */
public final class MemoryCache {
    private static final MemoryCache instance = new MemoryCache();
    private final LruCache<String, Object> cache = new LruCache<>(64);

    public static MemoryCache getInstance() {
        return instance;
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.evictAll();
    }
}
