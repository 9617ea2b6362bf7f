/*
 * Recycles list nodes through one static pool shared by all threads and guarded by locking the
 * pool. obtain reuses the most recently returned entry, or allocates one if the pool is empty.
 * recycle clears an entry and keeps it only while the pool holds fewer than 10000 entries. Callers
 * must not touch an entry after recycling it.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

final class PooledEntry {

    private static final List<PooledEntry> POOL = new ArrayList<>();

    Subscription target;
    Object value;
    PooledEntry next;

    private PooledEntry(Object value, Subscription target) {
        this.value = value;
        this.target = target;
    }

    static PooledEntry obtain(Subscription target, Object value) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                // Taking from the end avoids shifting the list.
                PooledEntry entry = POOL.remove(size - 1);
                entry.value = value;
                entry.target = target;
                entry.next = null;
                return entry;
            }
        }
        return new PooledEntry(value, target);
    }

    static void recycle(PooledEntry entry) {
        // Fields are cleared before pooling so that pooled entries do not hold on to values or
        // targets.
        entry.value = null;
        entry.target = null;
        entry.next = null;
        synchronized (POOL) {
            if (POOL.size() < 10000) {
                POOL.add(entry);
            }
        }
    }
}
