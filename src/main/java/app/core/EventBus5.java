/*
 * Routes events to subscribers registered per event class, each paired with the Executor that runs
 * its callback. Until drainPendingEvents is called, post only queues events. Draining sets the
 * queue to null under the lock and then posts the queued events in order, so an event posted
 * meanwhile may be delivered first. Registration and queue swaps lock on the bus, while dispatch
 * reads the concurrent per-type map outside the lock.
 */
package app.core;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus5 implements EventBus2, EventMarker {
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<ResultCallback3<Object>, Executor>> subscribers = new HashMap();
    @GuardedBy("this")
    private Queue<Event2<?>> pendingEvents = new ArrayDeque();
    private final Executor executor;

    EventBus5(Executor executor) {
        this.executor = executor;
    }

    @Override
    public <T> void subscribe(Class<T> type, ResultCallback3<? super T> subscriber) {
        subscribe(type, this.executor, subscriber);
    }

    /**
     * Looks up by the event's exact class, so a subscriber to a supertype does not receive
     * subclass events. An unknown class yields an empty set.
     */
    private synchronized Set<Map.Entry<ResultCallback3<Object>, Executor>> getSubscribers(Event2<?> event) {
        ConcurrentHashMap<ResultCallback3<Object>, Executor> subscribers;
        subscribers = this.subscribers.get(event.getEventClass());
        return subscribers == null ? Collections.emptySet() : subscribers.entrySet();
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, ResultCallback3<? super T> subscriber) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        // Creates the per-type map on first subscription. Because the subscriber is the key,
        // subscribing the same callback again only replaces its executor.
        if (!this.subscribers.containsKey(type)) {
            this.subscribers.put(type, new ConcurrentHashMap());
        }
        this.subscribers.get(type).put((ResultCallback3<Object>) subscriber, executor);
    }

    // Delivers the events queued so far; later events go straight to subscribers.
    void drainPendingEvents() {
        Queue queue;
        synchronized (this) {
            queue = this.pendingEvents;
            if (queue != null) {
                this.pendingEvents = null;
            } else {
                queue = null;
            }
        }
        // A second call finds the queue already null and does nothing.
        if (queue != null) {
            for (Event2<?> event : (Queue<Event2<?>>) queue) {
                post(event);
            }
        }
    }

    public void post(final Event2<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            Queue queue = this.pendingEvents;
            if (queue != null) {
                queue.add(event);
                return;
            }
        }
        for (final Map.Entry<ResultCallback3<Object>, Executor> subscriber : getSubscribers(event)) {
            subscriber.getValue().execute(() -> notifySubscriber(subscriber, event));
        }
    }

    private static void notifySubscriber(Map.Entry<ResultCallback3<Object>, Executor> subscriber, Event2<?> event) {
        ((ResultCallback3<Object>) subscriber.getKey()).onEvent(event);
    }
}
