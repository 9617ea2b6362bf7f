/*
 * Empty marker interface with no members of its own.
 */
package app.core;

public interface Marker10 {
}
