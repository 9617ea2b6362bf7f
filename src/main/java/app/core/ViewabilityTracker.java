package app.core;

/**
 * Plain stand-in for the ad-measurement SDK's view-tree tracker, which the app bundled and this build does not
 * rebuild (an ads service): it keeps whether tracking is on while the app is in the foreground; no measurement runs.
 */
public final class ViewabilityTracker {
    private static final ViewabilityTracker INSTANCE = new ViewabilityTracker();
    private boolean tracking;

    public static ViewabilityTracker getInstance() {
        return INSTANCE;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }
}
