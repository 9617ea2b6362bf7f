package app.core;

/**
 * Reports a diagnostic event: a category (the event name), an action, a label, a number and an
 * extra text. (The name stood for an ads-SDK result listener, which is not built.)
 */
public final class EventReporter {
    public static final String DEFAULT_CATEGORY = "Diagnostic";
    public static final String CATEGORY = DEFAULT_CATEGORY;

    private EventReporter() {
    }

    /** A new event to fill and send. */
    public static EventBuilder create() {
        return AnalyticsEvent.create();
    }

    public static void reportEvent(String category, String action, String label, long value, String extra) {
        create().setEventName(category).setAction(action).addParam("label", label).addParam("value", value)
                .addParam("extra", extra).send();
    }
}
