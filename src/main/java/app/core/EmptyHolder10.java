package app.core;

/**
 * Event posted on the event bus when the self-built ad config has been replaced; it carries no
 * data, its arrival is the message.
 */
public final class EmptyHolder10 {
}
