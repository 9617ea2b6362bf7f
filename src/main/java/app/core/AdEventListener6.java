/*
 * Marker interface that adds no members to the PlayerState contract it extends.
 */
package app.core;

public interface AdEventListener6 extends PlayerState {
}
