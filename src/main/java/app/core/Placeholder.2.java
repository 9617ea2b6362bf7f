package app.core;

/**
 * Holds no state or behavior and cannot be subclassed.
 */
public final class Placeholder {
}
