package app.core;

/**
 * Implements Marker2 with no members of its own.
 */
final class EmptyMarker implements Marker2{
}
