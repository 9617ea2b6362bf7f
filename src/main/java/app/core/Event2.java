/*
 * Pairs a Class token with a payload of that type, and toString prints both.
 */
package app.core;

public class Event2<T> {
    private Class<T> type;
    private T payload;

    public Class<T> getType() {
        return type;
    }
    public T getPayload() {
        return payload;
    }
    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
