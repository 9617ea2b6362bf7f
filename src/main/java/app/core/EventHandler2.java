/*
 * Declares a single callback, onEvent, which receives an Event.
 */
package app.core;

public interface EventHandler2 {
    void onEvent(Event event);
}
