package app.core;

/**
 * Diagnostic analytics of the media library: a category (the event name), an action and a free
 * text, sent as one event.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String category, String action, Object message) {
        AnalyticsEvent.create().setEventName(category).setAction(action).addParam("message", message).send();
    }

    public static void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public static void log(String category, String action, Object message) {
        logEvent(category, action, message);
    }

    public static void track(String category, String action, Object message) {
        logEvent(category, action, message);
    }

    /** A scan the user started from a list (pull to refresh). */
    public static void trackScan(String positionSource) {
        ScanTracker.trackRefresh(positionSource);
    }
}
