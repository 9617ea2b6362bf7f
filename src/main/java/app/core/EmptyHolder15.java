package app.core;

/**
 * Declares no fields or methods; only the type itself is usable.
 * Has no fields or methods, so it carries no state.
 */
public final class EmptyHolder15 {}
