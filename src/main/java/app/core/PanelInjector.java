package app.core;

/** Hands the playback control panel its members when it is built. */
public interface PanelInjector {
    void register(PlaybackControlPanel panel);
}
