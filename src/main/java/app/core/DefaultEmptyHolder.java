package app.core;

/**
 * Final subclass of EmptyHolder16 that adds no members.
 */
public final class DefaultEmptyHolder extends EmptyHolder16 {
}
