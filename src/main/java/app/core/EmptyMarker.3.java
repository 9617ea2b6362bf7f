package app.core;

/**
 * Has no members, so only its type or instance identity carries meaning.
 */
public final class EmptyMarker {
}
