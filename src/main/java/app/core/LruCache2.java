/*
 * Keeps a size-bounded map that evicts least recently used entries, with sizeOf and onItemEvicted
 * as subclass hooks. put adds the new size, replaces any old entry, then trims from the oldest end
 * until the total fits maxSize.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<T, Y> {
    /**
     * The true flag selects access order, so get and put move an entry to the end and iteration
     * starts at the least recently used entry.
     */
    private final Map<T, Y> map = new LinkedHashMap<T, Y>(100, 0.75f, true);
    private long currentSize;
    private final long initialMaxSize;
    private long maxSize;

    public LruCache2(long maxSize) {
        this.initialMaxSize = maxSize;
        this.maxSize = maxSize;
    }

    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y item) {
        long itemSize = (long) this.sizeOf(item);
        // An item whose size alone is at least maxSize is never stored: it is reported as evicted,
        // null is returned, and any existing entry under the key stays.
        if (itemSize >= this.maxSize) {
            this.onItemEvicted(key, item);
            return null;
        }
        if (item != null) {
            this.currentSize += itemSize;
        }
        Y previous = this.map.put(key, item);
        if (previous != null) {
            this.currentSize -= (long) this.sizeOf(previous);
            // Putting an equal item again under the same key does not report the old one as
            // evicted.
            if (!previous.equals(item)) {
                this.onItemEvicted(key, previous);
            }
        }
        this.trimToCapacity();
        return previous;
    }

    @Nullable
    public synchronized Y remove2(@NonNull T key) {
        Y current = this.map.remove(key);
        if (current != null) {
            this.currentSize -= (long) this.sizeOf(current);
        }
        return current;
    }

    protected int sizeOf(@Nullable Y item) {
        return 1;
    }

    protected void onItemEvicted(@NonNull T key, @Nullable Y item) {
    }

    protected synchronized void trimToSize(long size) {
        // Example: maxSize 3 with unit sizes; a fourth put makes currentSize 4, so one pass
        // removes the oldest entry and brings it back to 3.
        while (this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> iterator = this.map.entrySet().iterator();
            Map.Entry<T, Y> entry = iterator.next();
            Y value = entry.getValue();
            this.currentSize -= (long) this.sizeOf(value);
            T key = entry.getKey();
            iterator.remove();
            this.onItemEvicted(key, value);
        }
    }

    private void trimToCapacity() {
        this.trimToSize(this.maxSize);
    }

    public void evictAll() {
        // Trimming to zero removes every non-empty-sized entry and calls onItemEvicted for each.
        this.trimToSize(0L);
    }

    @Nullable
    public synchronized Y get2(@NonNull T key) {
        return this.map.get(key);
    }

    public synchronized long getMaxSize() {
        return this.maxSize;
    }

}
