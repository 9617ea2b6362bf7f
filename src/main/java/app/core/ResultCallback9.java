/*
 * Defines a single callback that delivers a PlayerMessage result to its implementer.
 */
package app.core;

public interface ResultCallback9{
    void onResult(PlayerMessage playerMessage);
}
