package app.core;

final class EventReporter implements ResultListener {
    final EventSink eventSink;
    final SignalLogger signalLogger;
    final OverlayListener overlayListener;

    @Override
    public final void onResult(Object result) {
        // The result must be a String; any other type throws ClassCastException here.
        String event = (String) result;
        // When the overlay is disabled, the event only goes to signalLogger and no ReportEvent is
        // queued.
        if (!this.overlayListener.getSettings().enabled) {
            this.signalLogger.log(event, null);
            return;
        }

        long timestamp = AppRuntime.instance().now();
        String callbackName = this.overlayListener.getAdCallbacks().name;
        boolean isVisible = AppRuntime.state().isVisible(this.overlayListener.getContext());
        // Type 2 if the overlay is visible, or if both ENABLE_FLAG and sendFlag are set; otherwise
        // 1.
        int eventType = isVisible || (SettingsManager.get().value(ConfigKeys.ENABLE_FLAG) && this.overlayListener.getSettings().sendFlag) ? 2 : 1;
        ReportEvent reportEvent = new ReportEvent(timestamp, callbackName, event, eventType);
        this.eventSink.enqueue(reportEvent);
    }

    @Override
    public final void onError(Throwable throwable) {
        // Ignore errors
    }

    EventReporter(OverlayListener overlayListener, SignalLogger signalLogger, EventSink eventSink) {
        this.overlayListener = overlayListener;
        this.signalLogger = signalLogger;
        this.eventSink = eventSink;
    }
}
