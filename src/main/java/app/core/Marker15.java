package app.core;

/**
 * Interface with no methods. Implementing it adds only the type.
 */
public interface Marker15 {
}
