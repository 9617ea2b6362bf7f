/*
 * Captures a request, listener, load data and error info at construction. When run, it passes them
 * to the listener's onInfo, splitting the request into its input and target fields, so each run
 * repeats the same call.
 */
package app.core;

public final class TaskRunnable implements Runnable {
    public final LoadRequest2 params;
    public final MediaEventListener owner;
    public final LoadRequest info;
    public final ErrorCallback2 state;

    public TaskRunnable(LoadRequest2 windowRequestParams, MediaEventListener listener, LoadRequest mediaLoadData, ErrorCallback2 loadErrorInfo) {
        this.params = windowRequestParams;
        this.owner = listener;
        this.info = mediaLoadData;
        this.state = loadErrorInfo;
    }

    @Override
    public final void run() {
        LoadRequest2 windowRequestParams = this.params;
        MediaEventListener listener = this.owner;
        LoadRequest mediaLoadData = this.info;
        ErrorCallback2 loadErrorInfo = this.state;
        listener.onInfo(windowRequestParams.input, windowRequestParams.target, mediaLoadData, loadErrorInfo);
    }
}
