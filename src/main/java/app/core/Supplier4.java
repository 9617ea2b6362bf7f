package app.core;

/**
 * Hands the playback handlers the manager they belong to; every handler registers itself in the
 * manager's registry when it is built.
 */
public interface Supplier4 extends PlaybackManagerProvider {
    default HandlerHolderBase getRegistry() {
        return getPlaybackManager();
    }
}
