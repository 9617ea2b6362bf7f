package app.core;

/**
 * Single-method callback receiving one AudioAttributesHolder event.
 */
public interface EventCallback2 {
    void onEvent(AudioAttributesHolder event);
}
