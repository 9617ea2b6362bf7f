package app.core;

/**
 * Remembers where in the app the user last acted (a page, a control, or the app going to the
 * background); play reports carry it as current_play_position.
 */
public final class SessionTracker {
    public static final SessionTracker session = new SessionTracker();

    private volatile String currentPosition;

    public static SessionTracker getInstance() {
        return session;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String position) {
        currentPosition = position;
    }

    public void setSource(String source) {
        setCurrentPosition(source);
    }

    public void markSource(String source) {
        setCurrentPosition(source);
    }

    public void trackPage(String page) {
        setCurrentPosition(page);
    }

    public void setCurrentPage(String page) {
        setCurrentPosition(page);
    }

    public void onStateChanged(String state) {
        setCurrentPosition(state);
    }
}
