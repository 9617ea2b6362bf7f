/*
 * Single-method callback that receives an EventNode as its result.
 */
package app.core;

public interface ResultCallback11 {
    void onResult(EventNode event);
}
