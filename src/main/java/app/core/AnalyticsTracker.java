package app.core;

import androidx.annotation.NonNull;

/**
 * Sends the app's analytics: events, screen views and user-profile properties (implemented by
 * SensorAnalyticsTracker, handed out by the app component).
 */
public interface AnalyticsTracker {
    void profileSet(String key, Object value);

    void track(String eventName, String properties);

    void trackViewScreen2(String screenName, String properties);

    void trackEvent(@NonNull EventBuilder event);

    void setDebugMode(boolean debugMode);

    String getScreenName();

    void trackScreen(String screenName, EventBuilder event);

    /** Tells the tracker whether this process is the app's main one; every later event says so. */
    void syncMainProgress(boolean mainProcess);

    /** Whether the app is in the foreground: it ends or restarts the timing of app use. */
    void setInForeground(boolean inForeground);

    default void track(@NonNull EventBuilder event) {
        trackEvent(event);
    }
}
