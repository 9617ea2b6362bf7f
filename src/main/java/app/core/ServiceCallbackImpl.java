package app.core;

import com.music.player.feature.player.PlaybackService;

import java.util.HashSet;
import java.util.Set;

/**
 * The playback service's ServiceCallback. The core tells it why playback pauses or stops (the
 * PlaybackLogMessages texts, with whether the user asked for it); each pause and stop goes to the
 * watchdog report, and a stop takes the service out of the foreground and ends it. Clients report
 * through the binder which suspend watches are active and their activities' lifecycle.
 */
public class ServiceCallbackImpl implements ServiceCallback {
    private static final String TAG = "PlaybackServiceCallback";

    private final PlaybackService service;
    private final Set<Integer> suspendedCodes = new HashSet<>();
    private String lastPauseReason;

    public ServiceCallbackImpl(PlaybackService service) {
        this.service = service;
    }

    @Override
    public void onServiceCreate() {
        lastPauseReason = null;
        suspendedCodes.clear();
        Logger2.log(TAG, service.getLogTag() + "onServiceCreate");
    }

    @Override
    public void onPlaying() {
        // Playing again ends whatever pause was recorded.
        lastPauseReason = null;
    }

    @Override
    public void setForeground(boolean byUser, String reason) {
        lastPauseReason = reason;
        WatchDogReporter.reportEvent(WatchDogReporter.PLAYBACK, "pause", byUser ? "user" : "auto", 0L, reason);
    }

    @Override
    public void stop(boolean removeNotification, String reason) {
        Logger2.log(TAG, "stop: " + reason);
        WatchDogReporter.reportEvent(WatchDogReporter.PLAYBACK, "stop", lastPauseReason, 0L, reason);
        service.stopForeground(removeNotification);
        service.stopSelf();
    }

    @Override
    public void log(String message) {
        Logger2.log(TAG, service.getLogTag() + message);
    }

    /** A client marks the suspend watch with this code active (true) or over (false). */
    @Override
    public void reportPlayState(int code, boolean suspended, String caller) {
        if (suspended) {
            suspendedCodes.add(code);
        } else {
            suspendedCodes.remove(code);
        }
        Logger2.log(TAG, "suspend watch " + code + " " + suspended + " by " + caller + ", active: " + suspendedCodes);
    }

    /** A client activity changed its lifecycle state. */
    @Override
    public void reportEvent(String activityName, String state) {
        Logger2.log(TAG, activityName + " " + state);
    }
}
