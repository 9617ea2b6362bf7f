package app.core;

/**
 * Declares no fields or methods and carries no state.
 * Has no members beyond the implicit constructor.
 */
public final class EmptyHolder6 {

}
