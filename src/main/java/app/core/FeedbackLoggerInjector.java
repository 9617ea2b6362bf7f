package app.core;

import com.brarofen.feedback.FeedbackLogger;

/**
 * Sets the injected members of FeedbackLogger (used by the app component, AppComponent3).
 */
public final class FeedbackLoggerInjector {
    private FeedbackLoggerInjector() {
    }

    public static void injectAnalyticsTracker(FeedbackLogger instance, AnalyticsTracker value) {
        instance.setTracker(value);
    }
}
