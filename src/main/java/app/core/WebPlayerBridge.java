/*
 * Adapts a web-page video player view to the AbstractPlayer API: play loads the video URL into the
 * page, play and pause go through the page's player bridge, and position, duration and state are
 * read back from the page's player state. A 30-second timer started by play reports a load timeout
 * unless the page signals ready or an error first. If the view cannot be created, the constructor
 * reports an error and leaves the view null, and each method that touches the page checks for
 * that. Many other methods return fixed values.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.dradaza.webplayer.rules.RuleManager;
import com.pierfrancescosoffritti.youtubeplayer.NewWebPlayerView;
import com.alvatix.exoplayer.impl.BasePlayerView;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.net.SocketException;

public class WebPlayerBridge extends AbstractPlayer {

  /**
   * Null when construction failed or after release.
   */
  private NewWebPlayerView webPlayerView;
  private Context context;
  /**
   * The container the view was last added to, so attachView can empty it when moving the view;
   * cleared on detach.
   */
  private ViewGroup videoContainer;
  /**
   * Stays null when construction fails, but each use sits behind a non-null check on webPlayerView
   * or inside callbacks registered only after the view exists.
   */
  private EnterExitTimer timeoutTimer;

  public WebPlayerBridge(Context context) {
    super(context);
    NewWebPlayerView playerView = null;

    this.context = context;
    try {
      playerView = new NewWebPlayerView(context);
      webPlayerView = playerView;
    } catch (Exception e) {
      notifyPlayerError(PlaybackErrors.create(new Exception("NewWebPlayer Init Error"), 0));
      AppLog.reportCaught(e);
      WatchDogReporter.reportWebViewCrash("", "new_web_player");
      return;
    }
    playerView.setFocusable(true);

    // 30 * 1000 is 30000 ms. The runnable does nothing once the play info is cleared; online it
    // counts a retry and reports a load timeout, and offline it reports a NO_CONNECTION
    // SocketException.
    timeoutTimer = new EnterExitTimer(null, 30 * 1000, new Runnable() {
      @Override
      public void run() {
        VideoPlayInfo videoInfo = getVideoPlayInfo();
        if (videoInfo == null) {
          return;
        }

        if (NetworkUtils2.isNetworkConnected(AppContext.getContext())) {
          videoInfo.retryTime += 1;
          notifyPlayerError(PlaybackErrors.create(new Exception("NewWebPlayer Load Timeout"), 0));
        } else {
          notifyPlayerError(PlaybackErrors.createFromException(new SocketException("NO_CONNECTION")));
        }
      }
    }, null);
    playerView.player.getPlayerBridge().addCallback(new PlayerEventCallback() {
      @Override
      public void onReady(boolean ready) {
        // Only a true ready cancels the timeout; a false value leaves it running.
        if (ready) {
          timeoutTimer.cancel();
        }
      }

      @Override
      public void onError(int error, String msg) {
        // The timer is canceled so no timeout follows this error; error 5 with message x yields
        // NewWebPlayer Parse Error:5:x.
        timeoutTimer.cancel();

        VideoPlayInfo videoInfo = getVideoPlayInfo();
        if (videoInfo != null) {
          videoInfo.retryTime += 1;
        }

        Exception e = new Exception("NewWebPlayer Parse Error:" + error + ":" + msg);
        notifyPlayerError(PlaybackErrors.create(e, 0));
      }

      @Override
      public void onPlayStateChanged(int state) {
        setPlaybackState(toPlaybackState(state));
      }

      @Override
      public void onPlayInfoChanged(String url, String title, long duration) {

      }

      @Override
      public void onProgressChanged(long position, long duration) {
        // Position and duration are read from the page's player state when asked.
      }

      @Override
      public void onBufferStateChanged(int bufferState) {

      }

      @Override
      public void onQualityChanged(int quality) {

      }

      @Override
      public void onBrightnessChanged(int level) {

      }

      @Override
      public void onVolumeChanged(float level) {

      }

      @Override
      public void onFullScreenChanged(boolean isFullScreen) {

      }
    });

    // Request rules come from the web_player_request_url_config value and are parsed only when it
    // is a valid URL.
    String webPlayerUrlConfig = ConfigManager.getInstance().getString("web_player_request_url_config");
    if (URLUtil.isValidUrl(webPlayerUrlConfig)) {
      RuleManager.getInstance().parseRules(webPlayerUrlConfig);
    }
  }

  /** 将网页播放器的状态映射为 {@link Player} 的播放状态 */
  public static int toPlaybackState(int state) {
    // For example, state 2 also gives READY, and 4 or -1 fall through to IDLE.
    switch (state) {
      case 0: return Player.STATE_IDLE;
      case 1: return Player.STATE_READY;
      case 2: return Player.STATE_READY;
      case 3: return Player.STATE_ENDED;
    }
    return Player.STATE_IDLE;
  }

  @Override
  public int getPlaybackState() {
    if (webPlayerView == null) {
      return Player.STATE_IDLE;
    }
    // Read from the page's state on each call, so it reflects the page rather than the last
    // setPlaybackState value.
    return toPlaybackState(webPlayerView.player.getPlayerBridge().getPlayerState().state);
  }

  public int getTrackType() {
    return 2;
  }

  @Override
  public void setListener(Player.Listener listener) {
  }

  public void setPlayerListener(PlaybackParams.Listener listener) {
  }

  public boolean isReady() {
    return false;
  }

  public void setDataSource(String url) {

  }

  public String getSource() {
    return null;
  }

  @Override
  public long getCurrentPosition() {
    if (webPlayerView != null) {
      // The page value is scaled by 1000, the inverse of seekTo's division: 12 becomes 12000, and
      // 1000L keeps the product in long arithmetic.
      return webPlayerView.player.getPlayerBridge().getPlayerState().position * 1000L;
    } else {
      return 0;
    }
  }

  @Override
  public long getDuration() {
    if (webPlayerView != null) {
      return webPlayerView.player.getPlayerBridge().getPlayerState().duration * 1000L;
    } else {
      return 0;
    }
  }

  @Override
  public int getBufferedPercentage() {
    return 0;
  }

  @Override
  public boolean isPlaying() {
    // Reports the requested playWhenReady flag from the play info, not what the page is doing;
    // false when nothing is loaded.
    VideoPlayInfo playInfo = getVideoPlayInfo();
    if (playInfo != null) {
      return playInfo.playWhenReady;
    }
    return false;
  }

  @Override
  public boolean isPlayingAd() {
    return false;
  }

  public long getBufferedDuration() {
    return 0;
  }

  public long getTotalBufferedDuration() {
    return 0;
  }

  @Override
  public Player.Listener getListener() {
    return null;
  }

  @Override
  public String getPlayerName() {
    return "NewWebPlayer";
  }

  @Override
  public int getPlayerType() {
    return 2;
  }

  @Override
  public void release() {
    // After release the view is null, so a second call does nothing and the other methods fall
    // back to their defaults; the timer is canceled before the page player is destroyed.
    if (webPlayerView != null) {
      timeoutTimer.cancel();
      webPlayerView.player.onDestroy();
      webPlayerView = null;
    }
  }

  @Override
  public void prepareSource(
      com.google.android.exoplayer2.source.MediaSource mediaSource, boolean resetPosition, boolean resetState) {

  }

  @Override
  public void seekToWindow(int windowIndex, long positionMs) {

  }

  @Override
  public void seekTo(long positionMs) {
    // Integer division drops the remainder: 12345 ms seeks the page to 12.
    super.seekTo(positionMs);
    if (webPlayerView != null) {
      webPlayerView.player.getPlayerBridge().seek(positionMs/1000);
    }
  }

  @Override
  public int getCurrentWindowIndex() {
    return 0;
  }


  public int getBufferedWindow() {
    return 0;
  }

  @Override
  public int getVideoWidth() {
    return 0;
  }

  public int getVideoHeight() {
    return 0;
  }

  @Override
  public void setVolume(float volume) {
  }

  @Override
  public float getVolume() {
    return 1;
  }

  @Override
  public TrackInfo[] getSubtitleTracks() {
    return new TrackInfo[0];
  }

  @Override
  public TrackInfo[] getAudioTracks() {
    return new TrackInfo[0];
  }

  @Override
  public void setAudioTrack(String trackId) {
  }

  @Override
  public void setSubtitle(String trackId) {
  }

  public TextRenderer getCueInfo() {
    return null;
  }

  @Override @SuppressLint("WrongConstant")
  public int getRepeatMode() {
    return 0;
  }

  @Override
  public void setRepeatMode(int repeatMode) {

  }

  public boolean isLooping() {
    return false;
  }

  @Override
  public void setShuffleEnabled(boolean shuffle) {

  }

  public int getRepeatCount() {
    return 0;
  }

  @Override
  public void detachView(BasePlayerView vg) {
    if (vg == null) {
      return;
    }
    ViewGroup playerViewLayout = vg.getVideoContainer();
    if (playerViewLayout == null) {
      return;
    }
    // Removes the view only when it is a child of this container, so detaching from another
    // container leaves it in place.
    if (webPlayerView != null && webPlayerView.getParent() == playerViewLayout) {
      playerViewLayout.removeView(webPlayerView);
      videoContainer = null;
    }
  }

  @Override
  public void attachView(BasePlayerView vg) {
    if (vg == null || webPlayerView == null) {
      return;
    }

    ViewGroup playerViewLayout = vg.getVideoContainer();
    if (playerViewLayout == null) {
      return;
    }
    if (playerViewLayout instanceof AspectRatioFrameLayout) {
      ((AspectRatioFrameLayout) playerViewLayout).setAspectRatio(-1.0F);
    }
    // Both the target and the previous container are emptied first, because ViewGroup.addView
    // throws when the child already has a parent.
    playerViewLayout.removeAllViews();
    if (videoContainer != null && videoContainer.getChildCount() > 0) {
      videoContainer.removeAllViews();
    }
    playerViewLayout.addView(webPlayerView);
    videoContainer = playerViewLayout;

    // Reapplying the stored flag makes the page resume or pause to match after a move.
    VideoPlayInfo videoInfo = getVideoPlayInfo();
    if (videoInfo != null) {
      setPlayWhenReady(videoInfo.playWhenReady);
    }
  }

  @Override
  public com.google.android.exoplayer2.Tracks getVideoSize() {
    return null;
  }

  @Override
  public void setPlaybackSpeed(float speed) {
  }

  @Override
  public float getPlaybackSpeed() {
    return 0;
  }

  @Override
  public com.google.android.exoplayer2.Timeline getCurrentTimeline() {
    return null;
  }

  @Override
  public int getRendererType(int index) {
    return 0;
  }

  @Override
  public boolean play(VideoPlayInfo videoInfo) {
    if (videoInfo == null || webPlayerView == null) {
      return false;
    }
    timeoutTimer.cancel();
    setVideoPlayInfo(videoInfo);
    // load_start is reported for a reset first attempt or for a new video: resetPlayer true with
    // retryTime 0 reports, while a retry of the same video with retryTime 1 does not.
    if ((videoInfo.resetPlayer && videoInfo.retryTime == 0) || isNewVideo(videoInfo)) {
      playLogger.report("load_start", videoInfo);
    }
    videoInfo.mediaTitle = YouTubeUrlUtil.parseVideoId(videoInfo.videoUrl);
    setPlaybackState(10003);
    // An empty or null URL fails after the info is already stored and the timer canceled, and no
    // timeout is started.
    if (TextUtils.isEmpty(videoInfo.videoUrl)) {
      notifyPlayerError(PlaybackErrors.create(new Exception("NewWebPlayer Resource Error"), 0));
      AppLog.reportCaughtWithTag(
          new IllegalStateException(
              "video url :"
                  + videoInfo.videoUrl
                  + ", invalid videoId :"
                  + videoInfo.mediaTitle),
          "play");
      return false;
    }
    webPlayerView.player.getPlayerBridge().loadUrl(stripDesktopParam(videoInfo.videoUrl));

    // This is the info just stored by setVideoPlayInfo, so it is not null here.
    getVideoPlayInfo().position = 0;
    if (NetworkUtils2.isNetworkConnected(AppContext.getContext())) {
      timeoutTimer.start();
    } else {
      timeoutTimer.exitAfter(0);
    }
    return true;
  }

  @Override
  public void stop(boolean reset, String scene) {
    // Without loaded info or a view, stop does nothing, not even the superclass stop.
    if (getVideoPlayInfo() == null || webPlayerView == null) {
      return;
    }
    super.stop(reset, scene);
    // Only a reset logs play_stop with the scene, clears the info so the timeout runnable and
    // isPlaying see nothing loaded, and stops the page; otherwise only the superclass stop runs.
    if (reset) {
      playLogger.report("play_stop", getVideoPlayInfo(), scene);
      setVideoPlayInfo(null);
      webPlayerView.player.getPlayerBridge().stop();
    }
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    // The superclass is updated even when nothing is loaded; the flag is then kept on the play
    // info so attachView and isPlaying can read it.
    super.setPlayWhenReady(playWhenReady);
    VideoPlayInfo videoInfo = getVideoPlayInfo();
    if (videoInfo == null || webPlayerView == null) {
      return;
    }
    // true plays and false pauses. The state is set to match: code 1 when playing, code 2 when
    // paused, both READY.
    videoInfo.playWhenReady = playWhenReady;
    if (playWhenReady) {
      webPlayerView.player.getPlayerBridge().play();
      setPlaybackState(toPlaybackState(1));
    } else {
      webPlayerView.player.getPlayerBridge().pause();
      setPlaybackState(toPlaybackState(2));
    }
  }

  /**
   * 去除 url 中的 {@code &app=desktop} 参数
   *
   * @param url 视频url
   * @return 去除该参数后的url
   */
  private static String stripDesktopParam(String url) {
    // String.replace removes every occurrence, so ?v=abc&app=desktop&t=5 becomes ?v=abc&t=5; a
    // leading ?app=desktop has no ampersand and is kept.
    if (url.contains("&app=desktop")) {
      url = url.replace("&app=desktop", "");
    }
    return url;
  }

  // The web page plays one video, with no ads, tracks, loudness control or FFT output.
  @Override
  public boolean isLoading() {
    return false;
  }

  @Override
  public long getContentPosition() {
    return getCurrentPosition();
  }

  @Override
  public long getBufferedPosition() {
    return 0;
  }

  @Override
  public int getAudioSessionId() {
    return AudioEffectsManager.DEFAULT_SESSION_ID;
  }

  @Override
  public com.google.android.exoplayer2.trackselection.TrackSelectionArray getTrackSelections() {
    return null;
  }

  @Override
  public int getRendererCount() {
    return 0;
  }
}
