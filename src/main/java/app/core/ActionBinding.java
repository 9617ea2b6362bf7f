/*
 * Consumer that holds a bridge call, task, payload and ad callback, and on accept hands them, with
 * the accepted EventBus3, to WebViewBridgeCall.dispatchQueuedAppEvent.
 */
package app.core;

final class ActionBinding implements Consumer {
    final WebViewBridgeCall bridgeCall;
    final Task3 task;
    final Object payload;
    final AdCallback callback;

    ActionBinding(WebViewBridgeCall bridgeCall, Task3 task, Object payload, AdCallback callback) {
        this.bridgeCall = bridgeCall;
        this.task = task;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        WebViewBridgeCall.dispatchQueuedAppEvent(this.bridgeCall, this.task, (EventBus3) obj, this.payload, this.callback);
    }
}
