package app.core;

/**
 * Plain stand-in for the ad-measurement SDK's view-tree tracker, which the app bundled and this build does not
 * rebuild (an ads service): the app starts and stops it with its foreground state; no measurement runs.
 */
public final class ViewabilityTracker {
    private static final ViewabilityTracker INSTANCE = new ViewabilityTracker();

    public static ViewabilityTracker getInstance() {
        return INSTANCE;
    }

    public void startTracking() {
        // no measurement runs
    }

    public void stopTracking() {
        // no measurement runs
    }
}
