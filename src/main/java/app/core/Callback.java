/*
 * Single-method interface that receives one CallbackEvent for each onEvent call.
 */
package app.core;

public interface Callback {
    void onEvent(CallbackEvent event);
}
