/*
 * Receives change and removal events for a numbered state of a holder.
 */
package app.core;

public interface StateListener3 {

    void onStateChanged(StateHolder holder, int index, boolean enabled);

    void onStateRemoved(StateHolder holder, int index);
}
