/*
 * Wraps a PlaybackController2 for the playback service. It passes the controller's events on to
 * its own listeners and keeps position and progress state in step with a PlaylistManager. The
 * constructor registers one anonymous listener on the controller. That listener forwards errors,
 * pushes progress to the playlist manager, and drops repeated state callbacks before
 * handlePlayerState turns them into onPlay, onPause, onEnded and onIdle. A saved position tied to
 * a URL lets getCurrentPosition report a restored position until playback catches up to it.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackException;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.AbstractPlaybackService;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.FFTAudioProcessor;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

public class PlayerEngine {

  /**
   * Source tags given to playlistManager.updatePosition and updateProgressFromSource: 1 for
   * reports from the player, 2 for seeks.
   */
  public static int SOURCE_PLAYER = 1;
  public static int SOURCE_SEEK = 2;
  /**
   * When set, subtitles are cleared each time the player reaches state 3.
   */
  public boolean forcePlayAsAudio;
  /**
   * The URL that savedPosition belongs to; the saved position is used only while the playlist's
   * current URL matches it.
   */
  public String currentUrl;
  public boolean ended;
  public final boolean enabled;
  /**
   * Returned by getDuration when the computed duration is negative.
   */
  public long fallbackDuration;
  public boolean loading;
  /**
   * Starts at -1 so the first progress check differs from any non-negative position.
   */
  public long lastPosition;
  public boolean playerReady;
  public PlayerEventListener2 playerListener;
  PlaylistManager playlistManager;
  public boolean resumeOnPrepare;
  /**
   * A position to resume from. getCurrentPosition reports it while paused and clears it once live
   * playback reaches it.
   */
  public long savedPosition;
  /**
   * Set on a ready-and-playing state so a later ready-but-paused state sends onPause only once.
   */
  public boolean wasPlaying;
  private PlaybackController2 player;
  private VideoPlayInfo playInfo;
  private PlayerEventListener2 listener;
  private PlaybackListener4 stateListener;

  public PlayerEngine(AbstractPlaybackService context, PlaylistManager playlistManager) {
    this.resumeOnPrepare = false;
    this.enabled = false;
    this.playerReady = false;
    this.loading = false;
    this.forcePlayAsAudio = false;
    this.fallbackDuration = 0L;
    this.savedPosition = 0L;
    this.lastPosition = -1L;
    this.wasPlaying = false;
    this.playerListener = new PlayerEventListener2() {
      // These two fields start at values no real callback can match, so the first state callback
      // always passes the filter.
      public boolean lastPlayWhenReady = false;
      public int lastState = -1;

      @Override
      public void onError(PlaybackException error, VideoPlayInfo info) {
        // Errors go to both listeners, the general one first.
        if (PlayerEngine.this.listener != null) {
          PlayerEngine.this.listener.onError(error, info);
        }

        if (PlayerEngine.this.stateListener != null) {
          PlayerEngine.this.stateListener.onError(error, info);
        }

      }

      @Override
      public void onProgress(long position) {
        // The playlist manager is updated before the external listener sees the position.
        PlayerEngine.this.playlistManager.updatePosition(PlayerEngine.SOURCE_PLAYER, position);
        if (PlayerEngine.this.listener != null) {
          PlayerEngine.this.listener.onProgress(position);
        }

      }

      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // A repeated identical (playWhenReady, state) pair is dropped, so handlePlayerState sees
        // only real changes.
        if (this.lastPlayWhenReady != playWhenReady || this.lastState != state) {
          this.lastPlayWhenReady = playWhenReady;
          this.lastState = state;
          // In audio-only mode, subtitles are cleared once the player reaches state 3.
          if (state == 3 && PlayerEngine.this.forcePlayAsAudio) {
            PlayerEngine.this.player.dispatchSubtitle(null);
          }

          if (PlayerEngine.this.listener != null) {
            PlayerEngine.this.listener.onPlayerStateChanged(playWhenReady, state);
          }

          // The external listener is told before the engine's own state handling runs.
          PlayerEngine.this.handlePlayerState(playWhenReady, state);
        }
      }
    };
    this.playlistManager = playlistManager;
    this.player = new PlaybackController2(context, this);
    this.player.addListener(this.playerListener);
  }

  private void handlePlayerState(boolean playWhenReady, int state) {
    StringBuilder readyLog;
    StringBuilder stateLog;
    readyState:
    {
      stateLog = new StringBuilder();
      stateLog.append("processPlayerState=");
      stateLog.append(state);
      // State 3 jumps to the ready handling after the block. State 4 sends onEnded. States 2 and
      // 10003 fall through to the idle handling. Any other state is ignored.
      if(state != 2) {
         if(state == 3) {
            break readyState;
         }

         if(state == 4) {
            PlaybackListener4 endedListener = this.stateListener;
            if(endedListener != null) {
               endedListener.onEnded();
            }

            return;
         }

         if(state != 10003) {
            return;
         }
      }

      // Resets lastPosition, and sends onIdle only when no playable position is reported.
      this.lastPosition = 0L;
      if(this.getCurrentPosition() <= 0L) {
         PlaybackListener4 idleListener = this.stateListener;
         if(idleListener != null) {
            idleListener.onIdle();
         }
      }

      return;
    }

      readyLog = new StringBuilder();
      readyLog.append("Player.STATE_READY playWhenReady:");
      readyLog.append(playWhenReady);
      // Example: ready with playWhenReady true sends onPlay; a following ready with false sends
      // onPause and clears wasPlaying.
      if(playWhenReady) {
         this.wasPlaying = true;
         PlaybackListener4 playListener = this.stateListener;
         if(playListener != null) {
            playListener.onPlay();
         }
      } else if(this.wasPlaying) {
         PlaybackListener4 pauseListener = this.stateListener;
         if(pauseListener != null) {
            pauseListener.onPause();
         }

         this.wasPlaying = false;
      }

   }

  private void fillMediaInfo(VideoPlayInfo info, MediaWrapper wrapper) {
    // Type 1 is labelled "music"; every other type is labelled "video".
    if(wrapper.getType() == 1) {
       info.mediaType = "music";
    } else {
       info.mediaType = "video";
    }

    info.thumbnailUrl = FileDeleter.toUrl(wrapper.getUri().getPath());
    info.title = wrapper.getDisplayName();
    info.infoName = wrapper.getBaseName();
    info.extraOne = wrapper.getArtistForDisplay();
    info.extraTwo = wrapper.getAlbumForDisplay();
    info.extraThree = wrapper.getCapitalizedTitle();
    info.videoId = wrapper.getGenre();
  }

  @NonNull
  public VideoPlayInfo createPlayInfo(CurrentPlayListUpdateEvent event, boolean isLive, boolean playWhenReady, MediaWrapper wrapper) {
    VideoPlayInfo playInfo = new VideoPlayInfo(wrapper.getUri().getPath(), wrapper.getPlayUri(), wrapper.getMediaKind());
    playInfo.fileUrl = wrapper.getUri().getPath();
    if (TextUtils.isEmpty(playInfo.fileUrl)) {
      CrashReporter.recordException(new IllegalArgumentException("info.fileUrl is empty. " + wrapper.getUri().toString()));
    }

    playInfo.videoUrl = wrapper.getLocalUriString();
    playInfo.referrerUrl = wrapper.getSubtitleUrl();
    playInfo.playWhenReady = playWhenReady;
    // Side effect: the media is put into the queue as part of building its play info.
    this.playlistManager.ensureInQueue(wrapper);
    this.fillMediaInfo(playInfo, wrapper);
    playInfo.isLive = isLive;
    playInfo.extraFour = wrapper.getCoverArtUrl();
    if (event != null) {
      playInfo.extraFive = event.playlistId;
      playInfo.extraSix = event.playlistName;
      playInfo.extraCount = event.playlistCount;
      playInfo.source = event.source;
    }

    if (!TextUtils.isEmpty(wrapper.getCategory())) {
      playInfo.source = wrapper.getCategory();
    }

    if (!TextUtils.isEmpty(wrapper.getCopyright())) {
      playInfo.extraSeven = wrapper.getCopyright();
    }

    return playInfo;
  }

  @MainThread
  public long getCurrentPosition() {
    long duration = getDuration();
    if (duration <= 0L) {
      return 0L;
    } else {
      long position = this.player.getCurrentPosition();
      if (this.player.getExoPlayer() != null && this.player.getExoPlayer().getPlayInfo() != null && this.player.getExoPlayer().getPlayInfo().contentUri != null && this.playlistManager.getCurrentMedia() != null && !this.player.getExoPlayer().getPlayInfo().contentUri.equals(this.playlistManager.getCurrentMedia().getPlayUri())) {
        return 0L;
      } else {
        String playingUrl = this.playlistManager.getCurrentUrl();
        if (TextUtils.equals(playingUrl, this.currentUrl)) {
          // While playing but still short of the saved position, the live position at the end of
          // the method is returned and the saved value is kept.
          if (position >= this.savedPosition && this.isPlaying()) {
            this.savedPosition = 0L;
            return position;
          }
          if (!this.isPlaying() && this.savedPosition > 0L) {
            return this.savedPosition;
          }
        }
        return position;
      }
    }
  }

  @MainThread
  public long getDuration() {
    PlaybackController2 controller = this.player;
    long duration = controller != null ? controller.getDuration() : 0L;
    if (duration == 0L && this.playlistManager.getCurrentMedia() != null) {
      duration = this.playlistManager.getCurrentMedia().getDuration();
    }

    return duration < 0L ? this.fallbackDuration : duration;
  }

  public long getSavedPositionFor(String url) {
    long result;
    // Returns the saved position only for a non-empty currentUrl equal to url; otherwise 0.
    if (!TextUtils.isEmpty(this.currentUrl) && TextUtils.equals(url, this.currentUrl)) {
      result = this.savedPosition;
    } else {
      result = 0L;
    }

    return result;
  }

  public void play() {
    // State 4 is the ended state; replaying from it is flagged before play starts.
    if(this.player.getExoPlayer().getPlaybackState() == 4) {
      this.ended = true;
    }

    // Volume is set back to full on every play call.
    this.player.setVolume(1.0F);
    this.player.play();
  }

  public void release() {
    // The view is detached and a stopped state (false, 1) is passed to the controller before it is
    // released.
    this.player.setPlayerView(null);
    this.player.onPlayerStateChanged(false, 1);
    this.player.release();
  }

  public void reportEvent(String event, VideoPlayInfo playInfo) {
    // Does nothing unless the underlying player is an AbstractPlayer with a logger.
    if(this.player.getExoPlayer() instanceof AbstractPlayer && ((AbstractPlayer) this.player.getExoPlayer()).getPlayLogger() != null) {
       ((AbstractPlayer) this.player.getExoPlayer()).getPlayLogger().report(event, playInfo);
    }

  }

  public void restorePosition() {
    // With a matching URL, seeks to any saved position. Otherwise it drops currentUrl, so the
    // stale saved position is no longer used by getSavedPositionFor or getCurrentPosition.
    if(!TextUtils.isEmpty(this.currentUrl) && TextUtils.equals(this.playlistManager.getCurrentUrl(), this.currentUrl)) {
       if(this.savedPosition > 0L) {
          this.seekTo(this.savedPosition);
       }

    } else {
       this.currentUrl = null;
    }
  }

  @MainThread
  public void seekTo(long pos) {
    // Seeks are ignored until the player is ready; unlike seekToPosition, this also updates the
    // playlist manager.
    if (this.playerReady) {
      this.player.seekTo(pos);
      this.playlistManager.updatePosition(SOURCE_SEEK, pos);
      // A pending saved position follows the seek, so getCurrentPosition reports the new target
      // while paused.
      if (this.savedPosition > 0L) {
        this.savedPosition = pos;
      }
    }

  }


  @MainThread
  public void seekToFraction(float pos) {
    // Ignored until the player is ready.
    if (this.playerReady) {
      StringBuilder log = new StringBuilder();
      log.append("setPosition:");
      log.append(pos);
      this.player.seekToFraction(pos);
    }

  }

  /**
   * Returns true only when the position changed since the last check, and stores it. Example: last
   * 1000 and current 1000 gives false.
   */
  public boolean updateProgress() {
    long position = this.getCurrentPosition();
    AppLog.logInfo("PlayCore_Progress", "update last Position source = " + position);
    long lastPosition = this.lastPosition;
    if (lastPosition == position) {
      return false;
    }
    this.lastPosition = position;
    return true;
  }

  public boolean updateProgressFromSource(int sourceType, long newPlayPos) {
    AppLog.logInfo("PlayCore_Progress", "update last Position source = " + sourceType + " play pos = " + newPlayPos);
    // A seek is always accepted with the given position; other sources are compared with the
    // current position as in updateProgress.
    if (sourceType == SOURCE_SEEK) {
      this.lastPosition = newPlayPos;
    } else {
      long position = this.getCurrentPosition();
      if (this.lastPosition == position) {
        return false;
      }
      this.lastPosition = position;
    }

    return true;
  }

  public void setListener(PlayerEventListener2 listener) {
    this.listener = listener;
  }

  public long getLastPosition() {
    return lastPosition;
  }

  public VideoPlayInfo getPlayInfo() {
    return playInfo;
  }

  public PlaybackController2 getPlayer() {
    return player;
  }

  public boolean isForcePlayAsAudio() {
    return forcePlayAsAudio;
  }

  @MainThread
  public boolean isLoading() {
    return loading;
  }

  public boolean hasPlayer() {
    return player != null;
  }

  public boolean isEnded() {
    return ended;
  }

  public boolean isPlayerAvailable() {
    return hasPlayer() && player.getExoPlayer() != null;
  }

  public boolean hasActivePlayer() {
    return player != null && player.getExoPlayer() != null;
  }

  @MainThread
  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  @MainThread
  public boolean isPlayerReady() {
    return playerReady;
  }

  public void pause() {
    player.pause();
  }

  public void load(MediaWrapper media, VideoPlayInfo playInfo, boolean playWhenReady) {
    player.playWebMedia(media, playInfo, playWhenReady);
  }

  public void seekToPosition(long position) {
    // Seeks the controller directly, with no readiness check and no playlist update.
    player.seekTo(position);
  }

  public void setForcePlayAsAudio(boolean forcePlayAsAudio) {
    this.forcePlayAsAudio = forcePlayAsAudio;
  }

  public void setResumeOnPrepare(boolean resume) {
    this.resumeOnPrepare = resume;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void setPlayInfo(VideoPlayInfo playInfo) {
    this.playInfo = playInfo;
  }

  public void setEnded(boolean ended) {
    this.ended = ended;
  }

  public void setStateListener(PlaybackListener4 listener) {
    this.stateListener = listener;
  }

  public void setCurrentUrl(String currentUrl) {
    this.currentUrl = currentUrl;
  }

  public void setSavedPosition(long savedPosition) {
    this.savedPosition = savedPosition;
  }

  public void setFallbackDuration(long duration) {
    this.fallbackDuration = duration;
  }

  public void setPlayerReady(boolean playerReady) {
    this.playerReady = playerReady;
  }

  @MainThread
  public void enableVisualizer() {
    // FFT frames from the audio processor are passed to the playlist manager for visualisation.
    player.setAudioListener(new FFTAudioProcessor.FftListener() {
      @Override
      public void onFftData(int sampleRate, int channelCount, @NonNull float[] dataArray) {
        PlayerEngine.this.playlistManager.onVisualizerData(sampleRate, channelCount, dataArray);
      }
    });
  }


  public void prepareMedia(MediaWrapper media, VideoPlayInfo playInfo) {
    this.player.playMediaInternal(media, playInfo);
  }

  public void stopPlayer(String from) {
    // Always passes true as the first argument to the controller's stop.
    this.player.stopPlayer(true, from);
  }

  @MainThread
  public void releaseAudioProcessor() {
    this.player.releaseAudioProcessor();
  }

  public void stopForPlayback(boolean forceReset, String from) {
    this.player.stopForPlayback(forceReset, from);
  }
}
