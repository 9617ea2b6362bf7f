/*
 * An empty marker interface; implementing it adds no methods to provide.
 */
package app.core;

public interface Marker8 {
}
