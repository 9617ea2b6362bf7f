/*
 * Immutable pair of an EventBus4 and an arbitrary value, both public.
 */
package app.core;

public final class ResultPair {
    public final EventBus4 eventBus;
    public final Object value;

    public ResultPair(EventBus4 eventBus, Object value) {
        this.eventBus = eventBus;
        this.value = value;
    }
}
