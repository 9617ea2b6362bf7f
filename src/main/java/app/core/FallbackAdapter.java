/*
 * Implements Marker2 and adds no members of its own.
 */
package app.core;

final class FallbackAdapter implements Marker2 {
}
