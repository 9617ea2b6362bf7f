package app.core;

/**
 * The empty body compiles only because Marker2 requires no method to be implemented.
 */
final class EmptyMarkerAdapter implements Marker2 {

}
