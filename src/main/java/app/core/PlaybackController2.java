/*
 * Player controller built on PlaybackProgressManager. It picks the player type from the media URL,
 * swaps players when the type changes and applies settings to the active player. While a player is
 * still being acquired, source, audio and subtitle changes are queued. The audio analysis listener
 * is stored so it can be attached to whichever player becomes active. Player messages are
 * forwarded to listeners that can handle them, and state updates go to LegacyMediaStore.
 */
package app.core;

import com.google.android.exoplayer2.Player;
import com.music.player.feature.player.AbstractPlaybackService;
import com.music.player.feature.windowmode.PlayPosManager;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.FFTAudioProcessor;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

public class PlaybackController2 extends PlaybackProgressManager implements PlayerMessageListener {

  /**
   * Kept here so it can be attached again each time a new player is set.
   */
  FFTAudioProcessor.FftListener audioListener;

  public interface PlayerAttachListener {
    void onAttach(PlaybackController2 helper);
  }

  public PlaybackController2(AbstractPlaybackService service, PlayerEngine engine) {
    super(service, engine);
    ((PlayerAttachListener) ComponentProvider2.get(service.getApplicationContext()))
        .onAttach(this);
  }

  /**
   * The Now helpers run later from the pending queue, so they check activePlayer again and do
   * nothing if it is still null.
   */
  private void setSourceUrlNow(String url) {
    if (activePlayer != null) {
      activePlayer.setSourceUrl(url);
    }
  }

  private void setAudioPathNow(String trackName) {
    if (activePlayer != null) {
      activePlayer.setAudioPath(trackName);
    }
  }

  private void setSubtitleNow(String trackName) {
    if (activePlayer != null) {
      activePlayer.setSubtitle(trackName);
    }
  }

  private void applyAudioListener() {
    if (activePlayer != null && audioListener != null) {
      FFTAudioProcessor processor = activePlayer.getAudioProcessor();
      if (processor != null) {
        processor.setListener(audioListener);
      }
    }
  }

  @Override
  public void onMessage(final String title, final String message) {
    // Only listeners that also implement PlayerMessageListener receive the message; others are
    // skipped.
    for (Player.Listener l : getListeners()) {
      if (l instanceof PlayerMessageListener) {
        ((PlayerMessageListener) l).onMessage(title, message);
      }
    }
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    super.onPlayerStateChanged(playWhenReady, playbackState);
    if (playWhenReady && playbackState == Player.STATE_READY) {
      // Reports state only once playback is actually running: playWhenReady is true and the player
      // is ready.
      LegacyMediaStore.notifyState(activePlayer.getCurrentState());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // The position refresh only applies to the two web-based player classes while the app is in
    // the foreground.
    if (activePlayer != null
        && (activePlayer instanceof WebPlayerBridge || activePlayer instanceof YouTubeWebPlayer)
        && !isInBackground()) {
      PlayPosManager.Companion.getInstance().refresh();
    }
  }

  @Override
  public void playMediaInternal(final MediaWrapper media, final VideoPlayInfo info) {
    if (info == null) return;
    // URLs that YouTubeUrlUtil recognizes need player type 2; all others use type 1.
    final int type = YouTubeUrlUtil.isYoutubeUrl(info.videoUrl) ? 2 : 1;

    // An existing player is reused only when its type matches; otherwise it is cleared before a
    // new one is requested.
    if (activePlayer == null || activePlayer.getPlayerType() != type) {
      if (activePlayer != null) {
        setPlayer(null);
      }

      // Acquisition is asynchronous: playback starts only after the callback has installed the
      // player and attached the audio listener.
      playerManager.acquirePlayer(type, openSlEnabled, new WebPlayerProvider.PlayerCallback() {
        @Override
        public void onPlayerReady(final PlaybackParams player) {
          setPlayer(player);
          applyAudioListener();
          PlaybackController2.super.playMediaInternal(media, info);
        }
      });
    }
    else super.playMediaInternal(media, info);
  }

  /**
   * Player getters return null, an empty array or 0 while no player is active.
   */
  public String getMediaId() {
    if (activePlayer == null) return null;
    else return activePlayer.getMediaId();
  }

  public TrackInfo[] getTrackInfos() {
    if (activePlayer == null) return new TrackInfo[0];
    else return activePlayer.getTrackInfos();
  }

  public int getBufferedPosition() {
    if (activePlayer == null) return 0;
    else return (int) activePlayer.getBufferedPosition();
  }

  public int getDuration2() {
    if (activePlayer == null) return 0;
    else return (int) activePlayer.getDuration();
  }

  public TrackInfo[] getSubtitleTracks() {
    if (activePlayer == null) return new TrackInfo[0];
    else return activePlayer.getSubtitleTracks();
  }

  public String getAudioTrack() {
    return activePlayer == null ? null : activePlayer.getSelectedAudioTrack();
  }

  public int getVideoWidth() {
    if (activePlayer == null) return 0;
    else return activePlayer.getVideoWidth();
  }


  public void setSourceUrl(String sourceUrl) {
    if (activePlayer != null) {
      activePlayer.setSourceUrl(sourceUrl);
    }
    else if (isPlayerPending()) enqueuePending(() -> setSourceUrlNow(sourceUrl));
  }

  /**
   * Returns false when there is no player to seek, so callers can tell whether the seek was
   * applied.
   */
  public boolean seekTo(int position) {
    if (activePlayer != null) {
      activePlayer.seekTo(position);
      return true;
    }
    return false;
  }

  /**
   * If no player exists yet, the listener is attached later, when playMediaInternal installs a
   * player.
   */
  public void setAudioListener(FFTAudioProcessor.FftListener listener) {
    this.audioListener = listener;
    applyAudioListener();
  }

  public void dispatchAudioPath(String audioPath) {
    if (activePlayer != null) {
      activePlayer.setAudioPath(audioPath);
    }
    else if (isPlayerPending()) enqueuePending(() -> setAudioPathNow(audioPath));
  }

  public void dispatchSubtitle(String subtitlePath) {
    if (activePlayer != null) {
      activePlayer.setSubtitle(subtitlePath);
    }
    else if (isPlayerPending()) enqueuePending(() -> setSubtitleNow(subtitlePath));
  }

  /**
   * Clearing the field first stops the listener from being attached to later players.
   */
  public void releaseAudioProcessor() {
    this.audioListener = null;
    if (activePlayer != null) {
      FFTAudioProcessor processor = activePlayer.getAudioProcessor();
      if (processor != null) {
        processor.clearListener();
      }
    }
  }

  @Override
  public void onStateUpdate(final int state) {
    LegacyMediaStore.notifyState(state);
  }

  public String getCurrentQuality() {
    // These three getters return an empty string unless the active player is a YouTubeWebPlayer.
    if (activePlayer != null && activePlayer instanceof YouTubeWebPlayer) return ((YouTubeWebPlayer) activePlayer).getCurrentQuality();
    else return "";
  }

  public String getCurrentVideoId() {
    if (activePlayer != null && activePlayer instanceof YouTubeWebPlayer) return ((YouTubeWebPlayer) activePlayer).getCurrentVideoId();
    else return "";
  }

  public String getCurrentDuration() {
    if (activePlayer != null && activePlayer instanceof YouTubeWebPlayer) return ((YouTubeWebPlayer) activePlayer).getCurrentDuration();
    else return "";
  }

  public boolean isAudioOnly() {
    // A null player fails both instanceof tests, so this returns true when no player is active.
    return !(activePlayer instanceof WebPlayerBridge || activePlayer instanceof YouTubeWebPlayer);
  }
}
