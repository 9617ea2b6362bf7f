/*
 * Deprecated final class with no members.
 */
package app.core;

@Deprecated
public final class LegacyMarker {
}
