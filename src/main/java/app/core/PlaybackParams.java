package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.alvatix.exoplayer.impl.BasePlayerView;
import com.alvatix.exoplayer.impl.FFTAudioProcessor;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

/**
 * What every player engine offers (the local ExoPlayer engine and the web players): the media it
 * plays, transport, tracks, volume and speed, the video view it draws into, and its listeners.
 * AbstractPlayer holds the shared part.
 */
public interface PlaybackParams {

    /** Told where the player's decoded output goes; no engine reports anything through it yet. */
    interface OutputListener {
    }

    /** A listener of a web player's own page events. */
    interface Listener {
    }

    boolean play(VideoPlayInfo videoPlayInfo);

    void stop(boolean reset, String reason);

    void release();

    VideoPlayInfo getVideoPlayInfo();

    void addListener(Player.Listener listener);

    void removeListener(Player.Listener listener);

    void setListener(Player.Listener listener);

    Player.Listener getListener();

    void setOutputListener(OutputListener outputListener);

    void attachView(BasePlayerView playerView);

    void detachView(BasePlayerView playerView);

    void seekTo(long timeMs);

    void seekToWindow(int windowIndex, long windowPositionMs);

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlayWhenReady();

    boolean isPlaying();

    boolean isLoading();

    boolean isPlayingAd();

    int getPlaybackState();

    long getCurrentPosition();

    long getContentPosition();

    long getBufferedPosition();

    int getBufferedPercentage();

    long getDuration();

    void setVolume(float volume);

    float getVolume();

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void setShuffleEnabled(boolean shuffleModeEnabled);

    boolean hasNextMediaItem();

    int getCurrentWindowIndex();

    int getNextWindowIndex();

    Timeline getCurrentTimeline();

    void prepareSource(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    int getAudioSessionId();

    void setLoudnessGain(int loudnessGain);

    int getLoudnessGain();

    FFTAudioProcessor getFftProcessor();

    TrackInfo[] getAudioTracks();

    int getAudioTrackCount();

    void setAudioTrack(String trackName);

    TrackInfo[] getSubtitleTracks();

    int getSubtitleTrackCount();

    void setSubtitle(String trackName);

    void setExternalSubtitle(String url);

    String getSelectedSubtitle();

    /** The id of the audio track playing, null with none (disabled) or on a web player. */
    default String getSelectedAudioTrack() {
        return null;
    }

    Tracks getVideoSize();

    TrackSelectionArray getTrackSelections();

    int getRendererCount();

    int getRendererType(int index);

    /** 1 for the local player, 2 for a web player. */
    int getPlayerType();

    boolean isLocalPlayer();

    String getPlayerName();

    // The names the controllers (PlaybackController2, PlayerEngine) call, pointing at the ones above.
    default FFTAudioProcessor getAudioProcessor() {
        return getFftProcessor();
    }

    default int getCurrentState() {
        return getPlaybackState();
    }

    default TrackInfo[] getTrackInfos() {
        return getAudioTracks();
    }

    default void setSourceUrl(String url) {
        setExternalSubtitle(url);
    }

    default void setAudioPath(String trackName) {
        setAudioTrack(trackName);
    }

    default VideoPlayInfo getPlayInfo() {
        return getVideoPlayInfo();
    }

    /** The id of the media loaded (the web video id), null with nothing loaded. */
    default String getMediaId() {
        VideoPlayInfo info = getVideoPlayInfo();
        return info == null ? null : info.videoId;
    }

    /** Width of the selected video track, 0 when no video track is selected. */
    default int getVideoWidth() {
        Tracks tracks = getVideoSize();
        if (tracks == null) return 0;
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() != com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO) continue;
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i)) return Math.max(group.getTrackFormat(i).width, 0);
            }
        }
        return 0;
    }
}
