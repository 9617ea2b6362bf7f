package app.core;

/**
 * Empty final class with no members.
 * Holds no state or behavior and cannot be subclassed.
 */
public final class Placeholder {
}
