/*
 * Bundles one pending load request with its listener and two callbacks into a Runnable that can be
 * posted elsewhere; running it passes the request's window index, media period id and both
 * callbacks to processor.onLoadCompleted.
 */
package app.core;

public final class ProcessingTask implements Runnable {
    public final LoadRequest2 pending;
    public final MediaEventListener processor;
    public final LoadRequest resultCallback;
    public final ErrorCallback2 errorCallback;

    public ProcessingTask(LoadRequest2 pending, MediaEventListener processor, LoadRequest resultCallback, ErrorCallback2 errorCallback) {
        this.pending = pending;
        this.processor = processor;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void run() {
        processor.onLoadCompleted(pending.windowIndex, pending.mediaPeriodId, resultCallback, errorCallback);
    }
}
