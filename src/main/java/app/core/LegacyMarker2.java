/*
 * Declares a deprecated empty interface with no methods.
 */
package app.core;

@Deprecated
public interface LegacyMarker2 {}
