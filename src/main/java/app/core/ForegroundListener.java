package app.core;

/**
 * Told when the app as a whole comes to the foreground (its first activity starts: onResume) or
 * goes to the background (its last started activity stops: onPause).
 */
public interface ForegroundListener extends com.sensorsdata.analytics.android.sdk.SensorsDataAPI.AppStateListener {
    void onResume();

    void onPause();

    default void onForeground() {
        onResume();
    }

    default void onBackground() {
        onPause();
    }
}
