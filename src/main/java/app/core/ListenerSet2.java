package app.core;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/** Manages a set of listeners. */
public final class ListenerSet2<T> {

    /** A listener event. */
    public interface Invocation<T> {

        /** Sends the event to the given listener. */
        void invoke(T listener);
    }

    /** A listener event. */
    public interface FlagSetEvent<T> {

        /** Sends the collected event flags to the given listener. */
        void onFlagsSet(T listener, IntSet flags);
    }

    private final Constants4 clock;
    private final HandlerWrapper handler;
    /**
     * Copy-on-write, so iteration walks a snapshot and removal during notification is allowed. The
     * same set object is shared with every copy made by copyWithLooper*.
     */
    private final CopyOnWriteArraySet<ListenerHolder<T>> listeners;
    private final ArrayDeque<Runnable> queued;
    private final ArrayDeque<Runnable> pending;
    private final FlagSetEvent<T> iterationEvent;
    /**
     * Once set, add becomes a noop. Nothing here resets it.
     */
    private boolean released;

    /**
     * Creates a new listener set.
     *
     * @param looper A {@link Looper} for the handler that flushes event flags.
     * @param clock A {@link Constants4} that creates the handler.
     * @param iterationEvent An {@link FlagSetEvent}.
     */
    public ListenerSet2(Looper looper, Constants4 clock, FlagSetEvent<T> iterationEvent) {
        this(new CopyOnWriteArraySet<>(), looper, clock, iterationEvent);
    }

    private ListenerSet2(
            CopyOnWriteArraySet<ListenerHolder<T>> listeners,
            Looper looper,
            Constants4 clock,
            FlagSetEvent<T> iterationEvent) {
        this.clock = clock;
        this.listeners = listeners;
        this.iterationEvent = iterationEvent;

        queued = new ArrayDeque<>();
        pending = new ArrayDeque<>();
        // Messages with what 0 reach handleMessage, which delivers the collected flags.
        handler =
                clock.createHandler(
                        looper,
                        (message) -> handleMessage(message));
    }

    /**
     * Copies the listener set.
     *
     * <p>The new listener set has the same listeners as this set, but the specified looper, clock
     * and iteration event.
     *
     * @param looper A {@link Looper} for the handler that flushes event flags.
     * @param clock A {@link Constants4} that creates the handler.
     * @param iterationEvent An {@link FlagSetEvent}.
     * @return The copied listener set.
     */
    @CheckResult
    public ListenerSet2<T> copyWithLooperAndClock(
            Looper looper, Constants4 clock, FlagSetEvent<T> iterationEvent) {
        // Passes the same set object, not a copy. Adds and removes through either instance affect
        // both, and the holders' flag state is shared.
        return new ListenerSet2<>(listeners, looper, clock, iterationEvent);
    }

    /**
     * Copies the listener set.
     *
     * <p>The new listener set has the same listeners as this set, but the specified looper and
     * iteration event. The newly created instance will use the same clock.
     *
     * @param looper A {@link Looper} for the handler that flushes event flags.
     * @param iterationEvent An {@link FlagSetEvent}.
     * @return The copied listener set.
     */
    @CheckResult
    public ListenerSet2<T> copyWithLooper(Looper looper, FlagSetEvent<T> iterationEvent) {
        return copyWithLooperAndClock(looper, clock, iterationEvent);
    }

    /**
     * Adds a listener to the set.
     *
     * <p>If a listener is already present, it will not be added again.
     *
     * <p>If the set has already been released, this method is a noop.
     *
     * @param listener The listener to be added.
     */
    public void add(T listener) {
        if (released) {
            return;
        }
        NullChecks.checkNotNull(listener);
        // Holders compare by listener, so a duplicate add is ignored and the existing holder keeps
        // its collected flags.
        listeners.add(new ListenerHolder<>(listener));
    }

    /**
     * Removes a listener from the set.
     *
     * <p>The specified listener will immediately stop receiving events, even if {@link #flushEvents}
     * has not yet been called.
     *
     * <p>If the specified listener is not present, this method is a noop.
     *
     * @param listener The listener to be removed.
     */
    public void remove3(T listener) {
        for (ListenerHolder<T> listenerHolder : listeners) {
            if (listenerHolder.listener.equals(listener)) {
                // Released before removal, so pending flags reach the listener once. Events
                // already queued with an older snapshot then skip it.
                listenerHolder.release(iterationEvent);
                listeners.remove(listenerHolder);
            }
        }
    }

    /** Removes all listeners from the set and prevents it from accepting new ones. */
    public void release() {
        for (ListenerHolder<T> listenerHolder : listeners) {
            listenerHolder.release(iterationEvent);
        }
        listeners.clear();
        // Events still queued run, but every holder is released, so no listener is called.
        released = true;
    }

    /**
     * Queues an event to be sent later to all listeners.
     *
     * <p>Every listener will receive the events in the order they were queued. The events will not
     * actually be sent until {@link #flushEvents()} is called.
     *
     * @param eventFlag An integer indicating the type of the event. Or {@code -1} if no event
     *     should be signalled.
     * @param invocation The invocation.
     */
    public void queueEvent(int eventFlag, Invocation<T> invocation) {
        // Copy listeners to ensure queued events for all current listeners will be delivered.
        CopyOnWriteArraySet<ListenerHolder<T>> listenerSnapshot =
                new CopyOnWriteArraySet<>(listeners);
        // Snapshot taken at queue time. Listeners added later miss this event, and removed ones
        // are skipped through their released flag.
        pending.add(() -> notifyListener(listenerSnapshot, eventFlag, invocation));
    }

    /**
     * Queues the event to be sent later to all listeners and immediately triggers {@link
     * #flushEvents()} to make sure the events are sent now.
     *
     * @see #queueEvent(int, Invocation)
     * @see #flushEvents()
     */
    public void sendEvent(int eventFlag, Invocation<T> invocation) {
        queueEvent(eventFlag, invocation);
        flushEvents();
    }

    /** Sends all queued events to the listeners. */
    public void flushEvents() {
        // Nothing pending means nothing to run.
        if (pending.isEmpty()) {
            return;
        }
        if (!handler.hasMessages(0)) {
            HandlerWrapper handler = this.handler;
            handler.obtainMessage(0).sendToTarget();
        }
        // A non-empty queue means an outer flushEvents is still draining it, so this call came
        // from inside a listener.
        boolean recursiveFlush = !queued.isEmpty();
        // Appended so nested events run after the current ones, keeping one order for every
        // listener.
        queued.addAll(pending);
        pending.clear();
        if (recursiveFlush) {
            // This is a recursive call to flushEvents. The outer call will flush all events.
            return;
        }
        while (!queued.isEmpty()) {
            // Run before removal so the queue stays non-empty during the callback. A nested
            // flushEvents then sees itself as recursive.
            queued.peekFirst().run();
            queued.removeFirst();
        }
    }

    /**
     * Notifies a set of listeners of a registered event.
     *
     * @param listeners The listeners.
     * @param flag The flag of the registered event. Or {@code -1} if no event should be signalled.
     * @param invocation The invocation.
     */
    private static <T> void notifyListener(
            CopyOnWriteArraySet<ListenerHolder<T>> listeners,
            int flag,
            Invocation<T> invocation) {
        for (ListenerHolder<T> holder : listeners) {
            holder.invoke(flag, invocation);
        }
    }

    private boolean handleMessage(Message message) {
        // Stops early if another what-0 message is queued. That message handles the remaining
        // holders.
        for (ListenerHolder<T> holder : listeners) {
            holder.flush(iterationEvent);
            if (this.handler.hasMessages(0)) {
                break;
            }
        }
        return true;
    }

    /**
     * Collects the flags of events delivered to one listener since its last flush.
     */
    private static final class ListenerHolder<T> {

        public final T listener;

        private IntSet.Builder flagsBuilder;
        private boolean released;
        private boolean hasPending;

        public ListenerHolder(T listener) {
            this.listener = listener;
            flagsBuilder = new IntSet.Builder();
        }

        /**
         * Delivers any pending flags once. Afterwards invoke and flush do nothing for this holder.
         */
        public void release(FlagSetEvent<T> iterationEvent) {
            released = true;
            if (hasPending) {
                iterationEvent.onFlagsSet(listener, flagsBuilder.build());
            }
        }

        public void invoke(int flag, Invocation<T> invocation) {
            if (!released) {
                // -1 records no flag, but the listener is still invoked and marked pending, so a
                // later flush can report an empty set.
                if (flag != -1) {
                    flagsBuilder.add(flag);
                }
                hasPending = true;
                invocation.invoke(listener);
            }
        }

        public void flush(FlagSetEvent<T> iterationEvent) {
            if (!released && hasPending) {
                IntSet flags = flagsBuilder.build();
                // Reset before the callback so flags added during onFlagsSet go into the next
                // batch.
                flagsBuilder = new IntSet.Builder();
                hasPending = false;
                iterationEvent.onFlagsSet(listener, flags);
            }
        }

        /**
         * Equality and hash use only the listener, so the set holds at most one holder per
         * listener. remove3 relies on this.
         */
        @Override
        public int hashCode() {
            return listener.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ListenerHolder.class != o.getClass()) {
                return false;
            }
            ListenerHolder<?> that = (ListenerHolder<?>) o;
            return listener.equals(that.listener);
        }
    }
}
