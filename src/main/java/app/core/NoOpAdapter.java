/*
 * Memberless implementation of FirstPartyMarker; its type alone carries the marker.
 */
package app.core;

public final class NoOpAdapter implements FirstPartyMarker {
}
