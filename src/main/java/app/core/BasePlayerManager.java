/*
 * Player facade that owns the current PlaybackParams player, attaches it to a weakly held
 * PlayerPanelView and forwards player callbacks to its own listeners. Play, pause, volume and
 * speed go to the player when one exists; otherwise they are posted to the injected
 * WebPlayerProvider when isManagerReady allows. Starting media detaches the previous player, wires
 * up listeners and the view, then calls startPlayback, while stopping detaches the player,
 * optionally releases it and clears the field. An error releases and stops the player and posts a
 * reset event. It may then retry once after an audio sink failure, and it decides whether the next
 * attempt auto-starts.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.music.player.eventbus.PlayFailResetExoPlayerEvent;
import com.music.player.eventbus.PlayStatusEvent;
import com.music.player.feature.player.AbstractPlaybackService;
import com.music.player.feature.windowmode.PlayPosManager;
import com.music.player.media.MediaWrapper;
import com.alvatix.base.eventbus.PlayerResetEvent;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Abstract player facade mediating between exoPlayer, playbackService and
 * playerManager.
 */
abstract class BasePlayerManager extends PlayerEventListener2 {

  /**
   * Copy-on-write, so callbacks can iterate while listeners are added or removed. addListener
   * rejects null and duplicates.
   */
  private final List<PlayerEventListener2> listeners = new CopyOnWriteArrayList<>();
  protected AbstractPlaybackService playbackService;
  public PlaybackParams exoPlayer;
  /**
   * Held weakly so the manager does not keep a view alive. Readers must handle both a null
   * reference and a cleared one.
   */
  private WeakReference<PlayerPanelView> playerView;
  private Player.Listener playerListener;
  private boolean backgroundPlayEnabled;
  /**
   * The fraction of the duration to seek to once the player reports READY. -1, or any value
   * outside 0..1, means no seek is pending.
   */
  private float pendingSeekFraction = -1;
  /**
   * Together with errorCount, this tracks a streak of audio sink initialization failures within
   * 5000 ms of the first one. Three failures in the streak turn off auto start for the next
   * attempt.
   */
  private long firstErrorTime = 0;
  private int errorCount = 0;
  /**
   * Set from config on audio sink errors and copied into keepAwake on the next play.
   * playMediaInternal resets it to false afterwards while fewer than 3 audio sink errors have been
   * counted.
   */
  protected boolean openSlEnabled = false;
  @Inject
  public WebPlayerProvider playerManager;
  private List<PlayerViewListener> playerViewListeners = new CopyOnWriteArrayList<>();

  public BasePlayerManager(AbstractPlaybackService playbackService) {
    this.playbackService = playbackService;
    // Background play is fixed at construction from playbackService.isMultiProcess.
    backgroundPlayEnabled = playbackService.isMultiProcess();
  }

  /**
   * Unhooks a player without releasing it. It optionally posts a reset, then stops the player,
   * removes this manager as its listener and clears the view's player.
   */
  private void detachPlayer(boolean forceReset, @Nullable PlaybackParams currentExoPlayer,
      String from) {
    if (currentExoPlayer == null) {
      return;
    }
    if (forceReset) {
      // postPlayerReset also discards any pending seek fraction.
      postPlayerReset();
    }
    currentExoPlayer.stop(forceReset, from);
    currentExoPlayer.setListener(null);
    currentExoPlayer.removeListener(this);
    if (playerView != null) {
      PlayerPanelView playerPanelView = playerView.get();
      if (playerPanelView != null) {
        playerPanelView.setPlayer(null);
      }
    }
  }

  private void pausePlayback() {
    if (exoPlayer != null) {
      exoPlayer.setPlayWhenReady(false);
    }
  }

  private void resumePlayback() {
    if (exoPlayer != null) {
      exoPlayer.setPlayWhenReady(true);
    }
  }

  private void setPlaybackSpeedNow(float speed) {
    if (exoPlayer != null) {
      exoPlayer.setPlaybackSpeed(speed);
    }
  }

  private void setVolumeNow(float volume) {
    if (exoPlayer != null) {
      exoPlayer.setVolume(volume);
    }
  }

  private void notifyPlayerViewListeners(@Nullable PlayerPanelView newView) {
    synchronized (playerViewListeners) {
      for (PlayerViewListener listener : playerViewListeners) {
        listener.onPlayerViewChanged(newView);
      }
    }
  }

  private void applyPendingSeek() {
    float pendingFraction = pendingSeekFraction;
    // Values outside 0..1, including the -1 sentinel, mean nothing is pending. If the duration is
    // still 0, seekToFraction stores the fraction again.
    if (pendingFraction < 0 || pendingFraction > 1) {
      return;
    }
    seekToFraction(pendingFraction);
  }

  private void stopPlayerInternal(boolean forceReset, boolean releaseWhenClosed, String from) {
    detachPlayer(forceReset, exoPlayer, from);
    // In this class only onError passes true here. stopPlayer leaves the player unreleased.
    if (releaseWhenClosed && exoPlayer != null) {
      exoPlayer.release();
    }
    // The field is cleared in both cases, so later play, pause, volume and speed calls take the
    // manager path.
    exoPlayer = null;
  }

  @Override
  public void onError(PlaybackException error,VideoPlayInfo videoPlayInfo) {

    // The log text is the play info's toString, or the error text when no play info is available.
    String errorString = videoPlayInfo != null ? videoPlayInfo.toString()
        : " videoPlayInfo is null\n error: " + error.toString();
    StringBuilder sb = new StringBuilder();
    sb.append("media info: ");
    sb.append(errorString);
    Logger2.logDebug("play_fail", "onPlayerError", sb.toString());

    // The player is handed back to the WebPlayerProvider before it is stopped and released here.
    playerManager.releasePlayer(exoPlayer);

    stopPlayerInternal(true, true, "stop_on_player_manager_error");
    EventBusHelper.post(new PlayFailResetExoPlayerEvent());
    Throwable cause = error.getCause();
    if (cause instanceof UnrecognizedInputFormatException && videoPlayInfo != null
        && !TextUtils.isEmpty(videoPlayInfo.videoUrl) && videoPlayInfo.videoUrl
        .contains("/mediaapp/download")) {
      File brokenFile = new File(videoPlayInfo.videoUrl);
      if (brokenFile.exists()) {
        brokenFile.canRead();
      }
    }
    // A parser failure marks the media as failed in LegacyMediaStore. A later READY state in
    // onPlayerStateChanged clears that mark.
    if (cause instanceof ParserException && videoPlayInfo != null) {
      LegacyMediaStore.setPlayFailed(videoPlayInfo, true);
    }
    if (videoPlayInfo != null && cause instanceof AudioSink.InitializationException) {
      AbstractPlayer.audioSinkErrorCount++;
      // This flag is read from ConfigManager at each audio sink failure.
      openSlEnabled = ConfigManager.getInstance().getBoolean("switch_opensl_audiosink");
      // 已开启audiosink，并尝试失败的情况下再尝试一次audiosink的兼容。
      if (openSlEnabled && AbstractPlayer.audioSinkErrorCount <= 1) {
        videoPlayInfo.playedTime = 0;
        videoPlayInfo.pausedTime = 0;
        startPlayingMedia(null, videoPlayInfo);
        return;
      }
      // For example, failures at 0 ms, 2000 ms and 4000 ms give counts of 1, 2 and 3, which
      // disables auto start. A failure 6000 ms after the first one resets the count to 0 instead
      // of counting it.
      long currentTime = SystemClock.elapsedRealtime();
      if (errorCount == 0) {
        firstErrorTime = currentTime;
        errorCount++;
      } else if ((currentTime - firstErrorTime) <= 5000) {
        errorCount++;
      } else {
        errorCount = 0;
      }
    } else {
      // Any other kind of error breaks the streak.
      errorCount = 0;
    }
    if (videoPlayInfo != null) {
      videoPlayInfo.autoStart = errorCount < 3;
    }
    // Once auto start has been turned off, the streak starts over from 0.
    if (errorCount >= 3) {
      errorCount = 0;
    }
    for (PlayerEventListener2 listener : listeners) {
      if (listener instanceof PlayerEventListener2) {
        listener.onError(error, videoPlayInfo);
      } else {
        listener.onPlayerError(error);
      }
    }
  }

  public void addListener(PlayerEventListener2 listener) {
    if (listener != null && !listeners.contains(listener)) {
      this.listeners.add(listener);
    }
  }

  public void addPlayerViewListener(PlayerViewListener listener) {
    // The lock makes the contains check and the add one step, so two callers cannot both add the
    // same listener.
    synchronized (playerViewListeners) {
      if (listener != null && !playerViewListeners.contains(listener)) {
        playerViewListeners.add(listener);
      }
    }
  }

  protected void postPlayerReset() {
    // Clearing the fraction keeps a seek meant for the old media from being applied to the next
    // one.
    pendingSeekFraction = -1;
    EventBusHelper.post(new PlayerResetEvent());
  }

  @Override
  public void onPlaybackStateChanged(int playbackState) {
    for (PlayerEventListener2 listener : listeners) {
      listener.onPlaybackStateChanged(playbackState);
    }
  }

  public long getCurrentPosition() {
    if (exoPlayer != null) {
      return exoPlayer.getCurrentPosition();
    }
    return 0;
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // The status event reflects playWhenReady only, not whether the player has reached READY.
    PlayStatusEvent event = new PlayStatusEvent();
    event.playing = playWhenReady;
    EventBusHelper.post(event);
    for (PlayerEventListener2 listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
    // On READY, a stored seek fraction is tried again and any earlier failure mark for this media
    // is cleared.
    if (playbackState == Player.STATE_READY) {
      applyPendingSeek();
      VideoPlayInfo videoPlayInfo = exoPlayer.getVideoPlayInfo();
      if (videoPlayInfo != null) {
        LegacyMediaStore.setPlayFailed(videoPlayInfo, false);
      }
    }
  }

  public long getDuration() {
    return exoPlayer != null ? exoPlayer.getDuration() : 0;
  }

  public float getVolume() {
    if (exoPlayer == null) {
      // Without a player: volume and speed are 1 (a new player's), and position and duration are 0.
      // A duration of 0 makes seekToFraction store the fraction instead of seeking.
      return 1;
    }
    return exoPlayer.getVolume();
  }

  public float getPlaybackSpeed() {
    if (exoPlayer == null) {
      return 1;
    }
    return exoPlayer.getPlaybackSpeed();
  }

  protected void notifyProgress(long position) {
    for (PlayerEventListener2 l : listeners) {
      // Each listener is isolated, so an exception in one does not stop the others from receiving
      // the position.
      try {
        l.onProgress(position);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void pause() {
    if (exoPlayer != null) {
      exoPlayer.setPlayWhenReady(false);
    } else if (isManagerReady()) {
      runOnManager(this::pausePlayback);
    }
  }

  public void play() {
    if (exoPlayer != null) {
      exoPlayer.setPlayWhenReady(true);
    } else if (isManagerReady()) {
      runOnManager(this::resumePlayback);
    }
  }

  public void playWebMedia(MediaWrapper item, VideoPlayInfo videoPlayInfo, boolean forceReset) {
    // The previous player is stopped but not released. With null play info, the method ends after
    // that stop.
    stopPlayer(forceReset, "stop_on_play_web_media");
    if (videoPlayInfo == null) {
      return;
    }
    videoPlayInfo.setWebMedia(true);
    playMediaInternal(item, videoPlayInfo);
    if (!isBackgroundPlayEnabled()) {
      PlayPosManager.Companion.getInstance().refresh();
    }
  }

  public void removePlayerViewListener(PlayerViewListener listener) {
    synchronized (playerViewListeners) {
      playerViewListeners.remove(listener);
    }
  }

  public void seekTo(long time) {
    if (exoPlayer != null) {
      exoPlayer.seekTo(time);
    }
  }

  public void setPlayerView(@Nullable PlayerPanelView newPlayerView) {
    PlayerPanelView oldPlayerView = getPlayerView();
    // The weak reference is replaced even when the view is unchanged. The player moves only when
    // the view object differs.
    this.playerView = new WeakReference<>(newPlayerView);
    if (newPlayerView instanceof View) {
      ((View) newPlayerView).setVisibility(View.VISIBLE);
    }
    if (oldPlayerView != newPlayerView) {
      if (oldPlayerView != null) {
        oldPlayerView.setPlayer(null);
      }
      if (newPlayerView != null) {
        newPlayerView.setPlayer(exoPlayer);
      }
      notifyPlayerViewListeners(newPlayerView);
    }
  }

  public void setPlaybackSpeed(float speed) {
    if (exoPlayer != null) {
      exoPlayer.setPlaybackSpeed(speed);
    } else if (isManagerReady()) {
      runOnManager(() -> setPlaybackSpeedNow(speed));
    }
  }

  public void seekToFraction(float pos) {
    long duration = getDuration();
    // A fraction outside 0..1, or a duration of 0 or less, is stored for applyPendingSeek to retry
    // on READY. For example, 0.25 of a 200000 ms track seeks to 50000 ms.
    if (pos > 1 || pos < 0 || duration <= 0) {
      pendingSeekFraction = pos;
      return;
    }
    pendingSeekFraction = -1;
    seekTo((long) (pos * duration));
  }

  public void setVolume(float volume) {
    if (exoPlayer != null) {
      exoPlayer.setVolume(volume);
    } else if (isManagerReady()) {
      runOnManager(() -> setVolumeNow(volume));
    }
  }

  protected void playMediaInternal(@Nullable final MediaWrapper item, VideoPlayInfo videoPlayInfo) {
    // keepAwake follows openSlEnabled, which the audio sink error path may have just set.
    videoPlayInfo.keepAwake = openSlEnabled;
    // detachPlayer removes listeners from the current exoPlayer, which is then wired up again
    // below. This method therefore needs a non-null exoPlayer, set through setExoPlayer.
    detachPlayer(videoPlayInfo.resetPlayer, exoPlayer, "stop_on_play_other_media");
    exoPlayer.setListener(playerListener);
    if (playerView != null) {
      PlayerPanelView playerPanelView = playerView.get();
      if (playerPanelView != null) {
        playerPanelView.setPlayer(exoPlayer);
      }
    }
    // exo播放器准备好并开始播放
    exoPlayer.setPlayWhenReady(videoPlayInfo.playWhenReady);
    // exo播放器回调
    exoPlayer.addListener(this);
    // 开始播放
    startPlayback(item, videoPlayInfo);
    // 音频效果
    AudioEffectsManager.getInstance().setAudioSessionId(exoPlayer.getAudioSessionId());
    // openSlEnabled is cleared after use unless three or more audio sink errors have been counted,
    // in which case it keeps the config value.
    if (AbstractPlayer.audioSinkErrorCount < 3) {
      openSlEnabled = false;
    }
  }

  public void stopForPlayback(boolean forceReset, String from) {
    // Stops without releasing and clears the service's player. PlayPosManager.closeAll runs only
    // when background play is off.
    stopPlayer(forceReset, from);
    getPlaybackService().clearPlayer();
    if (!isBackgroundPlayEnabled()) {
      PlayPosManager.Companion.closeAll();
    }
  }

  @Override
  public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {

  }

  @Override
  public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {

  }

  @Override
  public void onIsLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  @Override
  public void onSeekProcessed() {

  }

  public void release() {
    releaseInternal();
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onPlayerError(PlaybackException error) {
    // Copied to a local so the null check and getVideoPlayInfo read the same player.
    PlaybackParams player = exoPlayer;
    onError(error, player != null ? player.getVideoPlayInfo() : null);
  }

  protected List<PlayerEventListener2> getListeners() {
    return listeners;
  }

  public PlaybackParams getExoPlayer() {
    return exoPlayer;
  }

  public PlayerPanelView getPlayerView() {
    return playerView != null ? playerView.get() : null;
  }

  public AbstractPlaybackService getPlaybackService() {
    return playbackService;
  }

  protected boolean isManagerReady() {
    // Readiness is taken from the provider's isCreating flag.
    return playerManager.isCreating();
  }

  protected boolean isBackgroundPlayEnabled() {
    return backgroundPlayEnabled;
  }

  abstract void releaseInternal();

  protected boolean startPlayback(@Nullable final MediaWrapper mw, VideoPlayInfo videoPlayInfo) {
    // The default start hands the play info to the player and returns its result.
    return exoPlayer.play(videoPlayInfo);
  }


  public void removeListener(PlayerEventListener2 listener) {
    listeners.remove(listener);
  }

  protected void runOnManager(WebPlayerProvider.Action action) {
    // The actions posted by pause, play, setVolume and setPlaybackSpeed pass through here to the
    // provider's postCallback.
    playerManager.postCallback(action);
  }

  protected void setExoPlayer(PlaybackParams exoPlayer) {
    this.exoPlayer = exoPlayer;
  }

  /**
   * Used by the audio sink retry in onError to replay the same play info.
   */
  protected void startPlayingMedia(@Nullable final MediaWrapper item, VideoPlayInfo videoPlayInfo) {
    playMediaInternal(item, videoPlayInfo);
  }

  @MainThread
  public void stopPlayer(boolean forceReset, String from) {
    stopPlayerInternal(forceReset, false, from);
  }

  /**
   * Notified from setPlayerView only when the view object changes, receiving null when the view is
   * removed.
   */
  public interface PlayerViewListener {

    void onPlayerViewChanged(PlayerPanelView newPlayerView);
  }
}
