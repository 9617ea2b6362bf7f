package app.core;

import com.music.player.feature.player.handler.BasePlaybackHandler;

/**
 * Playback handler whose start prepares its resources (initWakeLock) and whose release stops
 * them (onStop); subclasses override the steps they need.
 */
public abstract class ServiceBase extends BasePlaybackHandler {
    public ServiceBase(PlaybackCallbacks callbacks, Supplier4 supplier) {
        super(callbacks, supplier);
    }

    @Override
    protected void onStart() {
        initWakeLock();
    }

    @Override
    protected void onRelease() {
        onStop();
    }

    protected void initWakeLock() {
    }

    protected void onStop() {
    }

    protected PlaybackCallbacks getPlayer() {
        return getCallbacks();
    }
}
