/*
 * Hands out one cached web player and one cached local ExoPlayer-based player, each created on
 * first request. acquirePlayer answers at once from the cache when it can. Otherwise it posts
 * creation to ThreadPools and delivers the cached field through the callback, with the creating
 * flag set while that is in progress. releasePlayer releases whichever cached player it is given
 * and clears its field, so the next request creates a fresh one.
 */
package app.core;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class WebPlayerProvider {
    private Context context;
    private PlaybackParams exoPlayer;
    private boolean creating;
    private PlaybackParams webPlayer;

    public interface Action {
        void execute();
    }

    public interface Injector {
        void inject(WebPlayerProvider provider);
    }

    public interface PlayerCallback {
        void onPlayerReady(PlaybackParams player);
    }

    public WebPlayerProvider(Context context) {
        ((Injector) ComponentProvider.get(context.getApplicationContext())).inject(this);
        this.context = context;
    }

    private PlaybackParams getOrCreateExoPlayer(boolean replay) {
        if (this.exoPlayer != null) {
            return this.exoPlayer;
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.context);
        // With exceedRendererCapabilitiesIfNecessary off, the selector won't pick tracks the
        // renderers report they can't play, even when nothing else is available.
        trackSelector.setParameters(trackSelector.buildUponParameters().setExceedRendererCapabilitiesIfNecessary(false).build());

        com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.Builder(this.context).build();
        // replay matters only here: once the player is cached, later requests get it whatever
        // replay value they pass.
        this.exoPlayer = new ExoLocalPlayer(this.context, trackSelector, bandwidthMeter, replay);
        return this.exoPlayer;
    }

    private static void runCallback(Action action) {
        action.execute();
    }

    public boolean isCreating() {
        return this.creating;
    }

    public void postCallback(Action callback) {
        ThreadPools.postWithCallback(
                new ThreadPools.ThreadTask<Object>() {
                    @Override
                    public void run() {
                        // The posted task does nothing, so this only delivers the callback by way
                        // of ThreadPools.
                        noOp();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        runCallback(callback);
                    }
                },
                true);
    }

    public void acquirePlayer(int playerType, boolean replay, final PlayerCallback callback) {
        // Only playerType 2 selects the web player; any other value, such as 0 or 1, selects the
        // local player.
        final boolean isWeb = playerType == 2;
        if (isWeb && this.webPlayer != null) {
            callback.onPlayerReady(this.webPlayer);
            return;
        }

        // An existing local player is handed out to a local request, once its creation has been
        // handed out: a request during it waits its turn behind it.
        if (!isWeb && this.exoPlayer != null && !this.creating) {
            callback.onPlayerReady(this.exoPlayer);
            return;
        }

        ThreadPools.postWithCallback(
                new ThreadPools.ThreadTask<PlaybackParams>() {
                    @Override
                    public void run() {
                        // The return value is dropped; the completion below reads the field that
                        // createPlayer filled.
                        createPlayer(isWeb, replay);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Clears the flag that was set after posting, letting later local requests
                        // take the cached player directly.
                        creating = false;
                        if (isWeb) {
                            callback.onPlayerReady(webPlayer);
                        } else {
                            callback.onPlayerReady(exoPlayer);
                        }
                    }
                },
                true);

        this.creating = true;
    }

    private PlaybackParams createPlayer(boolean isWeb, boolean replay) {
        if (isWeb) {
            return this.getWebPlayer();
        }
        return getOrCreateExoPlayer(replay);
    }

    private static void noOp() {}

    public PlaybackParams getWebPlayer() {
        if (this.webPlayer == null) {
            ConfigManager config = ConfigManager.getInstance();
            // A config value of 0 builds a YouTubeWebPlayer, 1 builds a WebPlayerBridge, and 2 or
            // any other value builds a FallbackWebPlayer. The choice is made once, at first
            // creation.
            long webPlayerType = config.getLong("web_player_type_config");

            if (webPlayerType == 0L) {
                this.webPlayer = new YouTubeWebPlayer(context);
            } else if (webPlayerType == 1L) {
                this.webPlayer = new WebPlayerBridge(this.context);
            } else if (webPlayerType == 2L) {
                this.webPlayer = new FallbackWebPlayer(this.context);
            } else {
                this.webPlayer = new FallbackWebPlayer(this.context);
            }
        }
        return this.webPlayer;
    }

    public synchronized void releasePlayer(PlaybackParams player) {
        // Players are matched by reference, so an object that is neither cached player is ignored.
        // A null argument while exoPlayer is null takes the first branch and does nothing.
        if (player == this.exoPlayer) {
            if (this.exoPlayer != null) {
                this.exoPlayer.release();
                this.exoPlayer = null;
            }
        } else if (player == this.webPlayer && this.webPlayer != null) {
            this.webPlayer.release();
            this.webPlayer = null;
        }
    }
}
