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

    default void track(@NonNull EventBuilder event) {
        trackEvent(event);
    }
}
