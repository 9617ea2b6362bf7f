/*
 * Package-private Marker2 implementation that declares no members of its own.
 */
package app.core;

final class EmptyObserver implements Marker2 {}
