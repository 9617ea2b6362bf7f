/*
 * Runs a repeating progress loop on the main thread for a player manager. Each tick reads the
 * position from the PlayerEngine, clamps it to the duration, stores it through PlaybackPrefs when
 * a player exists and calls notifyProgress. State-change callbacks and startPlayingMedia refresh
 * playWhenReady and duration and restart the loop. The loop re-posts itself only while
 * playWhenReady is true, and releaseInternal cancels it. The remaining overrides log and then
 * delegate to BasePlayerManager.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.PlaybackParameters;
import com.music.player.feature.player.AbstractPlaybackService;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

class AlvaTixProgressManager extends BasePlayerManager {
    /**
     * Last value seen by onPlayerStateChanged; it decides whether each tick schedules the next
     * one.
     */
    boolean playWhenReady = false;
    /**
     * A value of 0 or less means the length is not yet known, so each tick asks the player again
     * until it is positive.
     */
    long duration = 0;
    private PlayerEngine progressSource;
    PlaybackParameters playbackParameters;

    /**
     * Bound to the main looper, so every tick runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private long updateIntervalMs = 1000;

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without re-posting; a later state change or media start posts it
            // again.
            if (exoPlayer == null)
                return;

            long progress = progressSource.getCurrentPosition();
            if (duration <= 0) {
                duration = exoPlayer.getDuration();
            }
            // Clamps progress to duration: a position of 5200 with a duration of 5000 reports
            // 5000, and if duration is still 0 it reports 0.
            progress = progress > duration ? duration : progress;
            if (getExoPlayer() != null) {
                PlaybackPrefs.putPlaybackPosition(progress);
            }
            notifyProgress(progress);
            if (playWhenReady) {
                AlvaTixProgressManager.this.handler.postDelayed(progressUpdater, updateIntervalMs);
            }
        }
    };


    public AlvaTixProgressManager(AbstractPlaybackService playService, PlayerEngine progressSource) {
        super(playService);
        this.progressSource = progressSource;
    }

    /**
     * Removing first keeps a single pending tick; without it, repeated state changes would stack
     * parallel loops that each report progress.
     */
    private void scheduleProgressUpdate() {
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, updateIntervalMs);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger2.logValue("MemCacheAlvaTixPlayManager", "onPlaybackParametersChanged playbackParameters:", playbackParameters);
        super.onPlaybackParametersChanged(playbackParameters);
        this.playbackParameters = playbackParameters;
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger2.log("MemCacheAlvaTixPlayManager", "onPlayerStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);
        this.playWhenReady = playWhenReady;
        // Read again on every state change, falling back to 0 when no player exists.
        duration = exoPlayer != null ? exoPlayer.getDuration() : 0;
        scheduleProgressUpdate();
        super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Logger2.log("MemCacheAlvaTixPlayManager", "onPlayWhenReadyChanged playWhenReady:" + playWhenReady + " reason:" + reason);
        super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Logger2.logValue("MemCacheAlvaTixPlayManager", "onIsPlayingChanged isPlaying:", isPlaying);
        super.onIsPlayingChanged(isPlaying);
    }

    @Override
    protected void startPlayingMedia(MediaWrapper media, VideoPlayInfo videoInfo) {
        super.startPlayingMedia(media, videoInfo);
        // Requires exoPlayer to be non-null after the superclass call; resetting duration to 0
        // makes the first tick fetch the new item's length.
        playbackParameters = new PlaybackParameters(exoPlayer.getPlaybackSpeed());
        duration = 0;
        scheduleProgressUpdate();
    }

    @Override
    public float getVolume() {
        // Returns the player volume from the superclass; playback parameters do not affect it.
        return super.getVolume();
    }

    public boolean isPlayingNow() {
        // False whenever there is no player; otherwise the last playWhenReady value seen.
        return exoPlayer == null ? false : playWhenReady;
    }

    @Override
    public long getDuration() {
        // Returns duration, which is 0 until a tick or state change sets it.
        return duration;
    }

    @Override
    void releaseInternal() {
        // Cancels the pending tick, stopping the loop until a state change or new media posts it
        // again.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void playMediaInternal(MediaWrapper media, VideoPlayInfo videoInfo) {
        super.playMediaInternal(media, videoInfo);
    }

}
