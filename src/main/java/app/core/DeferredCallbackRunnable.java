package app.core;

/**
 * Captures a load request, an event listener and an error callback, so the listener's
 * onUpstreamDiscarded call can run later on whatever executor receives this Runnable. That call
 * gets the request's data type and media period id.
 */
public final class DeferredCallbackRunnable implements Runnable {
    public final LoadRequest2 first;
    public final MediaEventListener second;
    public final ErrorCallback2 third;

    public DeferredCallbackRunnable(LoadRequest2 loadRequest2, MediaEventListener mediaEventListener, ErrorCallback2 errorCallback2) {
        this.first = loadRequest2;
        this.second = mediaEventListener;
        this.third = errorCallback2;
    }

    @Override
    public final void run() {
        LoadRequest2 loadRequest2 = this.first;
        this.second.onUpstreamDiscarded(loadRequest2.dataType, loadRequest2.mediaPeriodId, this.third);
    }
}
