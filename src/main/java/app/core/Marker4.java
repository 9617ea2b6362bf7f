package app.core;

/**
 * Empty interface with no methods; implementing it adds no behaviour.
 */
public interface Marker4 {}
