/*
 * Keeps resource decoders grouped under string keys and answers which decoders, or which resource
 * classes, fit a requested data and resource class pair. The keys list fixes the order in which
 * groups are searched, so a key's place in it sets the priority of its decoders, and reorder
 * changes that order without dropping any key. Every public method is synchronized on the
 * registry, so the list and the map are read and changed under one lock.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRegistry {

    /**
     * Group order used by every lookup; handlers holds each group's entries in registration order.
     */
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<HandlerEntry<?, ?>>> handlers = new HashMap<>();

    @NonNull
    private synchronized List<HandlerEntry<?, ?>> getOrCreateHandlers(@NonNull String key) {
        // A new key goes to the end of the order, so groups registered later are searched later.
        if (!keys.contains(key)) {
            keys.add(key);
        }

        List<HandlerEntry<?, ?>> handlerEntries = handlers.get(key);
        if (handlerEntries == null) {
            handlerEntries = new ArrayList<>();
            handlers.put(key, handlerEntries);
        }

        return handlerEntries;
    }

    public synchronized <T, R> void register(
            @NonNull String key,
            @NonNull ResourceDecoder<T, R> decoder,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        HandlerEntry<T, R> entry = new HandlerEntry<>(dataClass, resourceClass, decoder);
        getOrCreateHandlers(key).add(entry);
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {

        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keys) {
            List<HandlerEntry<?, ?>> handlerEntries = handlers.get(key);
            if (handlerEntries == null) {
                continue;
            }

            for (HandlerEntry<?, ?> entry : handlerEntries) {
                // Within one group, earlier registrations come first in the result.
                if (entry.handles(dataClass, resourceClass)) {
                    @SuppressWarnings("unchecked")
                    HandlerEntry<T, R> castedEntry = (HandlerEntry<T, R>) entry;
                    result.add(castedEntry.decoder);
                }
            }
        }

        return result;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<HandlerEntry<?, ?>> handlerEntries = handlers.get(key);
            if (handlerEntries == null) {
                continue;
            }

            for (HandlerEntry<?, ?> entry : handlerEntries) {
                if (!entry.handles(dataClass, resourceClass)) {
                    continue;
                }

                @SuppressWarnings("unchecked")
                Class<R> cls = (Class<R>) entry.resourceClass;
                // Several entries may share a resource class; it is listed once, at its first
                // match.
                if (!result.contains(cls)) {
                    result.add(cls);
                }
            }
        }

        return result;
    }

    /**
     * Given keys come first in their given order, then old keys not named keep their relative
     * order. Example: keys [a, b, c] and reorder([c, x]) give [c, x, a, b]; x has no entries, so
     * lookups skip it until something is registered under it.
     */
    public synchronized void reorder(@NonNull List<String> newResourceClassKeys) {
        List<String> oldResourceClassKeys = new ArrayList<>(keys);
        keys.clear();

        for (String key : newResourceClassKeys) {
            keys.add(key);
        }

        for (String key : oldResourceClassKeys) {
            if (!newResourceClassKeys.contains(key)) {
                keys.add(key);
            }
        }
    }

    private static class HandlerEntry<T, R> {

        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ResourceDecoder<T, R> decoder;

        public HandlerEntry(
                @NonNull Class<T> dataClass,
                @NonNull Class<R> resourceClass,
                ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * The entry's data class must accept the requested one, and the requested resource class
         * must accept the entry's. Example: an entry for (Object, Bitmap) matches a query for
         * (InputStream, Object) but not one for (Object, String).
         */
        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
