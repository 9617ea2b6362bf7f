/*
 * Implements Marker2 without declaring any members of its own.
 */
package app.core;

final class PlaceholderImpl implements Marker2 {}
