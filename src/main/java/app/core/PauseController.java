package app.core;

/**
 * What HeadsetHandler asks of the playback service when a headset is plugged in: whether the
 * playback notification already shows, and to put it up (PlaybackManager implements it over the
 * notification handler).
 */
public interface PauseController {
    boolean isPaused();

    void pause(boolean canBeMovedToBackground);
}
