package app.core;

/**
 * Playback switches of this process. A start from the player (see StartSourceUtil.isAutoStart)
 * turns auto-play off.
 */
public final class PlaybackSettings {
    private static final PlaybackSettings INSTANCE = new PlaybackSettings();

    private volatile boolean autoPlay = true;

    private PlaybackSettings() {
    }

    public static PlaybackSettings getInstance() {
        return INSTANCE;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
