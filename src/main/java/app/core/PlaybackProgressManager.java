package app.core;

import com.music.player.feature.player.AbstractPlaybackService;

/**
 * The layer between BasePlayerManager and PlaybackController2: it keeps the player in use as
 * activePlayer (following BasePlayerManager's player through set, stop and error), queues work
 * while the WebPlayerProvider is still creating a player, and releases the player on release().
 */
abstract class PlaybackProgressManager extends BasePlayerManager {
    protected PlaybackParams activePlayer;

    PlaybackProgressManager(AbstractPlaybackService service, PlayerEngine engine) {
        super(service);
    }

    protected void setPlayer(PlaybackParams player) {
        activePlayer = player;
        setExoPlayer(player);
    }

    protected boolean isPlayerPending() {
        return isManagerReady();
    }

    protected void enqueuePending(WebPlayerProvider.Action action) {
        runOnManager(action);
    }

    protected boolean isInBackground() {
        return AppContext.isInBackground();
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.isPlaying();
    }

    @Override
    public void stopPlayer(boolean forceReset, String from) {
        super.stopPlayer(forceReset, from);
        onStop();
    }

    /** After a stop BasePlayerManager has dropped its player; activePlayer follows it. */
    public void onStop() {
        activePlayer = exoPlayer;
    }

    /** BasePlayerManager drops its player before it tells the listeners, which may play the next item at once. */
    @Override
    public void onError(com.google.android.exoplayer2.PlaybackException error, com.alvatix.exoplayer.impl.VideoPlayInfo info) {
        activePlayer = null;
        super.onError(error, info);
        activePlayer = exoPlayer;
    }

    @Override
    void releaseInternal() {
        PlaybackParams player = exoPlayer;
        stopPlayer(true, "stop_on_release");
        if (player != null) {
            player.release();
        }
    }
}
