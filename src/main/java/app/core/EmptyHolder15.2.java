package app.core;

/**
 * Has no fields or methods, so it carries no state.
 */
public final class EmptyHolder15 {
}
