package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A simple queue with a maximum capacity.
 *
 */
@ParametersAreNonnullByDefault
public final class BoundedQueue {

    /**
     * The simple lock for thread safe operations on or between this object's fields.
     */
    private final Object lock = new Object();

    /**
     * The actual items in this queue.
     */
    private final List items = new LinkedList();

    /**
     * The next item ID available for assigning to new queue items.
     */
    @VisibleForTesting
    int nextId;

    /**
     * Polls for the next item in the queue. With two or more items, the first item of highest
     * priority is removed and returned. A single item is removed or left on the queue depending
     * on the mode flag.
     *
     * @param mode Whether a single remaining item is removed from the queue.
     * @return The next {@link QueueItem} or null if there are no items.
     */
    @Nullable
    public final QueueItem poll(boolean mode) {

        QueueItem next = null;
        synchronized (lock) {
            if (items.isEmpty()) {
                AdLog.logDebug("Queue empty");
            } else if (items.size() >= 2) {
                int bestIndex = 0;
                int bestPriority = Integer.MIN_VALUE; // Lowest possible priority.
                int currentIndex = 0;
                for (Object item : items) {
                    int itemPriority = ((QueueItem) item).getPriority();
                    bestIndex = itemPriority > bestPriority ? currentIndex : bestIndex;
                    next = itemPriority > bestPriority ? (QueueItem) item : next;
                    bestPriority = itemPriority > bestPriority ? itemPriority : bestPriority;
                    currentIndex++;
                }
                // Removes by the index recorded alongside the returned item.
                items.remove(bestIndex);
            } else {
                // A lone item is removed only when mode is true. Otherwise it stays queued and
                // gets onDequeue.
                next = (QueueItem) items.get(0);
                if (mode) {
                    items.remove(0);
                } else {
                    next.onDequeue();
                }
            }

        }
        return next;
    }

    /**
     * The queue holds at most 10 items; adding to a full queue evicts index 0 first. IDs rise on
     * every add, evicting or not.
     */
    public final void add(QueueItem item) {
        synchronized (lock) {
            // Drop the oldest item when the queue is full
            if (items.size() >= 10) {
                AdLog.logDebug("Queue is full, current size = " + items.size());
                items.remove(0);
            }

            // Assign a unique ID
            item.setId(nextId++);

            // Mark the item as queued
            item.markQueued();

            // Add to queue
            items.add(item);
        }
    }

    /**
     * Removes the first other item in the queue that shares the given item's key.
     * Outside primary key mode the alternate key is compared; in primary key mode the key
     * is compared unless secondary key mode is also on.
     *
     * @param queueItem The item to check duplicates for.
     * @return Whether a duplicated item was removed.
     */
    public final boolean removeDuplicate(QueueItem queueItem) {
        // Removes at most one item and never queueItem itself, since items that equal it are
        // skipped. The key mode is read again for every item.
        synchronized (lock) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                QueueItem current = (QueueItem) iterator.next();
                // In primary key mode with secondary key mode on, no item matches and nothing is
                // removed.
                if (!AppRuntime.getInstance().getConfig().isPrimaryKeyMode()) {
                    if (!queueItem.equals(current) && current.getAltKey().equals(queueItem.getAltKey())) {
                        iterator.remove();
                        return true;
                    }
                } else if (!AppRuntime.getInstance().getConfig().isSecondaryKeyMode()
                        && !queueItem.equals(current)
                        && current.getKey().equals(queueItem.getKey())) {
                    iterator.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Checks to see if a particular item is still in the queue.
     *
     * @param queueItem The item to search for.
     * @return Whether the item is still in the queue.
     */
    public final boolean contains(QueueItem queueItem) {
        synchronized (lock) {
            // Membership uses the item's equals.
            return items.contains(queueItem);
        }
    }
}
