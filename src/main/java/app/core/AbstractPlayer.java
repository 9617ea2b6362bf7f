package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.alvatix.exoplayer.AbsMediaPlayLogger;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * Base of every player engine. Holds what the engines share: the media being played, the playback
 * state and play-when-ready flag, the injected http client and play logger, and the listeners,
 * to which the engines pass their player's events through the notify methods.
 */
public abstract class AbstractPlayer implements PlaybackParams {

    /** AudioSink init failures since start; the manager turns OpenSL off and gives up on it. */
    public static int audioSinkErrorCount = 0;

    /** The app component fills the injected members of each player built. */
    public interface Injector {
        void injectAbstractPlayerMember(AbstractPlayer abstractPlayer);
    }

    protected final Context context;
    @Inject
    public OkHttpClient httpClient;
    @Inject
    public AbsMediaPlayLogger playLogger;

    protected VideoPlayInfo videoPlayInfo;
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    /** Added and removed from inside callbacks, so iteration works on a snapshot. */
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    /** The play info whose playing period is being counted, null while none plays. */
    private VideoPlayInfo countedInfo;

    public AbstractPlayer(Context context) {
        this.context = context;
        ((Injector) ComponentProvider.get(context.getApplicationContext())).injectAbstractPlayerMember(this);
    }

    /** The play logger this player reports its play events to (PlayerEngine.reportEvent). */
    public AbsMediaPlayLogger getPlayLogger() {
        return playLogger;
    }

    @Override
    public VideoPlayInfo getVideoPlayInfo() {
        return videoPlayInfo;
    }

    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        // Media newly loaded starts its play events afresh (its start time, the logged flags).
        if (videoPlayInfo != null && videoPlayInfo != this.videoPlayInfo) {
            videoPlayInfo.reset();
        }
        this.videoPlayInfo = videoPlayInfo;
        if (playLogger != null) {
            playLogger.setTrackingSink(this);
        }
        countPlayedTime();
    }

    /** The play info of the media now loaded, read by play() for its start position and flag. */
    public VideoPlayInfo getPlayState() {
        return videoPlayInfo;
    }

    /** True when info names other media than the one loaded now. */
    protected boolean isNewVideo(VideoPlayInfo info) {
        if (videoPlayInfo == null || info == null) {
            return videoPlayInfo != info;
        }
        return !TextUtils.equals(videoPlayInfo.videoUrl, info.videoUrl)
                || !TextUtils.equals(videoPlayInfo.fileUrl, info.fileUrl);
    }

    @Override
    public void addListener(Player.Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Until the media is prepared the position is kept in the play info, and play() seeks to it
     * once the source is set; engines seek their player themselves after calling this.
     */
    @Override
    public void seekTo(long timeMs) {
        if (videoPlayInfo != null && state == Player.STATE_IDLE) {
            videoPlayInfo.position = timeMs;
        }
        // The skipped part is not played: the period counted so far ends here and goes on from timeMs.
        if (countedInfo != null) {
            countedInfo.playedTime += Math.max(0, getCurrentPosition() - countedInfo.pausedTime);
            countedInfo.pausedTime = timeMs;
        }
    }

    /**
     * Marks the player idle, which ends a playing period, so the play_stop the engines report next
     * carries the time played; a reset also forgets the media, which the engines then unload.
     */
    @Override
    public void stop(boolean reset, String reason) {
        playWhenReady = false;
        setPlaybackState(Player.STATE_IDLE);
        if (playLogger != null) {
            playLogger.clearDatabase();
        }
    }

    /** Records the state (ExoPlayer's or the app's 10001/10003 stages) and tells the listeners. */
    protected void setPlaybackState(int state) {
        this.state = state;
        countPlayedTime();
        for (Player.Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        countPlayedTime();
    }

    /**
     * Keeps the played time of the play info as the play logger reads it: a playing period (play
     * when ready, in STATE_READY) starts at the position kept in pausedTime, and when it ends the
     * position reached since is added to playedTime, so pauses count nothing. While one plays,
     * the logger's countdown saves playedTime plus the running period every 5 s.
     */
    private void countPlayedTime() {
        VideoPlayInfo playing = playWhenReady && state == Player.STATE_READY ? videoPlayInfo : null;
        if (playing == countedInfo) {
            return;
        }
        long position = getCurrentPosition();
        if (countedInfo != null) {
            countedInfo.playedTime += Math.max(0, position - countedInfo.pausedTime);
            countedInfo.pausedTime = position;
        }
        countedInfo = playing;
        if (playing != null) {
            playing.pausedTime = position;
            if (playLogger != null) {
                playLogger.savePlayInfo(playing);
            }
        }
    }

    @Override
    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    protected void notifyAudioSessionId(int audioSessionId) {
        for (Player.Listener listener : listeners) {
            listener.onAudioSessionIdChanged(audioSessionId);
        }
    }

    /** Set just before release: errors raised while the player is torn down reach no listener. */
    private boolean releasing;

    public void setReleasing(boolean releasing) {
        this.releasing = releasing;
    }

    protected void notifyPlayerError(PlaybackException error) {
        if (releasing) {
            return;
        }
        for (Player.Listener listener : listeners) {
            if (listener instanceof PlayerEventListener2) {
                ((PlayerEventListener2) listener).onError(error, videoPlayInfo);
            } else {
                listener.onPlayerError(error);
            }
        }
    }

    protected void notifyPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        for (Player.Listener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    protected void notifyIsPlayingChanged(boolean isPlaying) {
        for (Player.Listener listener : listeners) {
            listener.onIsPlayingChanged(isPlaying);
        }
    }

    protected void notifyTimelineChanged(Timeline timeline, int reason) {
        for (Player.Listener listener : listeners) {
            listener.onTimelineChanged(timeline, reason);
        }
    }

    protected void notifyPlaybackSuppressionChanged(int playbackSuppressionReason) {
        for (Player.Listener listener : listeners) {
            listener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }
    }

    protected void notifyTracksChanged(Tracks tracks) {
        for (Player.Listener listener : listeners) {
            listener.onTracksChanged(tracks);
        }
    }

    protected void notifyPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;
        countPlayedTime();
        for (Player.Listener listener : listeners) {
            listener.onPlayWhenReadyChanged(playWhenReady, reason);
        }
    }

    protected void notifyIsLoadingChanged(boolean isLoading) {
        for (Player.Listener listener : listeners) {
            listener.onIsLoadingChanged(isLoading);
        }
    }

    // Engines without next items, loudness control, FFT output or tracks (the web players) keep
    // these; the local player overrides them all.
    @Override
    public void setOutputListener(PlaybackParams.OutputListener outputListener) {
    }

    @Override
    public boolean hasNextMediaItem() {
        return false;
    }

    @Override
    public int getNextWindowIndex() {
        return com.google.android.exoplayer2.C.INDEX_UNSET;
    }

    @Override
    public void setLoudnessGain(int loudnessGain) {
    }

    @Override
    public int getLoudnessGain() {
        return 0;
    }

    @Override
    public com.alvatix.exoplayer.impl.FFTAudioProcessor getFftProcessor() {
        return null;
    }

    @Override
    public int getAudioTrackCount() {
        return 0;
    }

    @Override
    public int getSubtitleTrackCount() {
        return 0;
    }

    @Override
    public void setExternalSubtitle(String url) {
    }

    @Override
    public String getSelectedSubtitle() {
        return null;
    }

    @Override
    public boolean isLocalPlayer() {
        return false;
    }
}
