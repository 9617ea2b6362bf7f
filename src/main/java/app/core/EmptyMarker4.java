/*
 * Declares an empty final class that has no members at all.
 */
package app.core;

public final class EmptyMarker4 {
}
