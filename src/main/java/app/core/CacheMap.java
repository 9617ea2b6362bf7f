package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache entries keyed by scene index, placement id and pool size.
 */
public class CacheMap<T extends AdResponse2> {
    /** Index used by callers that cache per placement only, not per scene. */
    private static final int NO_INDEX = -1;

    private final Map<String, CacheEntry3<T>> entries = new HashMap<>();

    private static String key(int index, String placement, int count) {
        return placement + "#" + index + "#" + count;
    }

    public synchronized CacheEntry3<T> find(int index, String placement, int count) {
        return entries.get(key(index, placement, count));
    }

    public synchronized CacheEntry3<T> getOrCreate(int index, String placement, int count) {
        String key = key(index, placement, count);
        CacheEntry3<T> entry = entries.get(key);
        if (entry == null) {
            entry = new CacheEntry3<>();
            entries.put(key, entry);
        }
        return entry;
    }

    public CacheEntry3<T> find(String placement, int count) {
        return find(NO_INDEX, placement, count);
    }

    public CacheEntry3<T> get(String placement, int count) {
        return getOrCreate(NO_INDEX, placement, count);
    }
}
