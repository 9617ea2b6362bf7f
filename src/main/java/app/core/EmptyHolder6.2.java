package app.core;

/**
 * Has no members beyond the implicit constructor.
 */
public final class EmptyHolder6 {
}
