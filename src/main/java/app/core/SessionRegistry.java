package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The ad-measurement SDK's list of ad sessions: every FriendlyOverlaySession adds itself on
 * construction and removes itself on finish; a started session is also "active". Volume and
 * app-state tracking (AudioVolumeManager) run while at least one session is active.
 */
public final class SessionRegistry {
    /** What a registered session offers: AudioVolumeManager passes the device volume to each active one. */
    public interface Session {
        void setVolume(float volume);
    }

    private static final SessionRegistry INSTANCE = new SessionRegistry();
    private final ArrayList<Session> sessions = new ArrayList<>();
    private final ArrayList<Session> activeSessions = new ArrayList<>();

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    public static SessionRegistry create() {
        return INSTANCE;
    }

    public void addSession(Session session) {
        sessions.add(session);
    }

    /** The first active session starts the tracking. */
    public void notifyStart(Session session) {
        boolean hadActive = hasActiveSessions();
        activeSessions.add(session);
        if (!hadActive) {
            AudioVolumeManager.getInstance().onResume();
        }
    }

    /** Removing the last active session stops the tracking. */
    public void removeSession(Session session) {
        boolean hadActive = hasActiveSessions();
        sessions.remove(session);
        activeSessions.remove(session);
        if (hadActive && !hasActiveSessions()) {
            AudioVolumeManager.getInstance().onPause();
        }
    }

    public Collection<Session> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<Session> getAll() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public boolean hasActiveSessions() {
        return !activeSessions.isEmpty();
    }
}
