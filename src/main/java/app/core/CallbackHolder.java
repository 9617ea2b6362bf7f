/*
 * Wraps one AdCallbackListener in a final field that is set only at construction.
 */
package app.core;

final class CallbackHolder {
    final AdCallbackListener listener;

    CallbackHolder(AdCallbackListener listener) {
        this.listener = listener;
    }
}
