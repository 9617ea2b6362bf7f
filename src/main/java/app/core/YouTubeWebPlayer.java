/*
 * Adapts a YouTube page player, hosted in a YouTubePlayerView, to the app's player interface.
 * play() records the video info and either reloads through playLoadedVideo() or resumes the
 * current video. The page reports back through the listener installed in initPlayerView(), whose
 * callbacks update positions and map page states onto Player states through setPlaybackState().
 * Two timeouts on the shared main-looper handler, 45 s for preparation and 90 s for loading, plus
 * a background network check, turn a stalled load into notifyPlayerError(). The view is created by
 * attachView(), moved between containers on later attaches, and torn down by release(), or by
 * stop() when it never initialized.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;
import com.alvatix.exoplayer.impl.BasePlayerView;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.net.SocketException;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 使用YouTubePlayerView(内置YouTubeWebView)实现的播放器
 */
@TargetApi(16)
public class YouTubeWebPlayer extends AbstractPlayer {

    /**
     * The one view this player drives; onReady() and onError() compare their captured view with it
     * and drop events once it has been replaced or set to null.
     */
    private YouTubePlayerView playerView;
    /**
     * Local copy of the play request, read by scheduleResumeCheck() and isPlayWhenReady();
     * setPlayWhenReady() also mirrors it into the video info so the load timeout can see it.
     */
    private boolean playWhenReady = false;
    /**
     * Last value passed to super.setPlaybackState() after the READY-to-BUFFERING downgrade; while
     * a load is in progress it may hold the custom value 10003.
     */
    private int playbackState = Player.STATE_IDLE;
    /**
     * Static, and created once by the first constructor, so all instances post to the one handler on the
     * main looper. removeCallbacks matches the runnable objects this instance posted.
     */
    private static Handler handler;
    private final Pattern videoIdPattern;

    private ViewGroup videoContainer;
    private int loadCount = 0;
    private boolean isAttached = false;
    /**
     * Set by the listener's onReady(), or by onError() in its pendingPlay branch, and cleared by
     * release(); until it is set, playLoadedVideo() only marks the state and defers the load.
     */
    private boolean isReady = false;
    /**
     * Whether a positive buffered amount has arrived since the last load; until then a pause
     * report from the page does not become READY.
     */
    private boolean hasFirstProgress = false;

    /**
     * Playback and buffered positions in milliseconds, fed by onCurrentSecond() and
     * onLoadedSeconds() and zeroed at each load; bufferedMs also decides whether READY is
     * downgraded to BUFFERING.
     */
    private long positionMs;
    private long bufferedMs;
    private String currentVideoId;
    private String currentQuality;
    private String currentDuration;
    private Context context;
    private Subscription internetSubscription;
    /**
     * Set by a resetting stop() so that buffered-seconds reports are ignored; page states -1 and 3
     * clear it.
     */
    private boolean isStopped = false;
    /**
     * Set when the page reports video data with the id "video"; every setPlaybackState() call
     * clears it, so it only counts if the state has not changed since.
     */
    private boolean isVideoLoaded = false;

    /**
     * Posted for 45 s by play(); it reports a prepare error unless playLoadedVideo(), an error
     * callback, the network check or release() removes it first, or the video info has been
     * cleared.
     */
    private Runnable prepareTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (getVideoPlayInfo() == null) {
                return;
            }
            notifyPlayerError(
                    PlaybackErrors.create(new Exception("YouTube WEB VIEW prepare error"), 0));

        }
    };
    /**
     * Posted for 90 s at each load and removed once the state really becomes READY; a timeout is
     * reported only while playback is wanted, so a load left paused never fails this way.
     */
    private Runnable loadTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (getVideoPlayInfo() == null) {
                return;
            }
            if (!getVideoPlayInfo().playWhenReady) {
                return;
            }
            notifyPlayerError(
                    PlaybackErrors.create(new Exception("YouTube WEB VIEW loadVideo error"), 0));

        }
    };

    public YouTubeWebPlayer(Context context) {
        super(context);
        // The handler is shared across instances, so it is created only by the first instance, on
        // the main looper whatever thread calls.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        this.context = context;
        // Accepts ids of at least 11 characters that contain neither '!' nor '*'; for example an
        // 11-character id matches while "abc" does not. A mismatch is only reported in
        // playLoadedVideo(), and the load still goes ahead.
        videoIdPattern = Pattern.compile("^[^!*]{11,}$");
    }

    private void checkInternetAccess() {
        // Dropping the previous subscription keeps only the latest check alive, so an old result
        // cannot report an error for a newer load.
        cancelInternetCheck();
        internetSubscription = Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return NetworkUtils2.isNetworkAvailable(context);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isAvailable) {
                        // Acts only while the state is still 10003 as set by playLoadedVideo(), so
                        // a load that has since progressed is left alone; the timeouts are
                        // cancelled first so they cannot report this failure again.
                        if (!isAvailable && getPlaybackState() == 10003) {
                            handler.removeCallbacks(prepareTimeoutTask);
                            handler.removeCallbacks(loadTimeoutTask);
                            if (getVideoPlayInfo() != null) {
                                getVideoPlayInfo().retryTime++;
                            }
                            notifyPlayerError(PlaybackErrors.create(
                                    new Exception("YouTube WEB VIEW no internet access"), 0));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failing check is only logged and does not stop playback.
                        AppLog.reportCaught(new IllegalStateException(throwable));
                    }
                });
    }

    private void initPlayerView(boolean autoPlay) {
        // Returns early when a view exists, so the listener below is installed once per view.
        if (playerView != null) {
            return;
        }

        playerView = new YouTubePlayerView(context);
        final YouTubePlayerView createdView = playerView;
        // Five seconds later, if this view is no longer the current one, its WebView is destroyed
        // through the captured reference.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (createdView != playerView) WebViewUtils.destroyWebView(context, createdView.getWebView());
            }
        }, 5000);

        playerView.initialize(new com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubePlayerListener() {
            // Captured when the listener is built; onReady() and onError() compare it with
            // playerView to ignore callbacks from a view that has been replaced or released.
            private final YouTubePlayerView initialView = playerView;
            private boolean pendingPlay = autoPlay;
            private boolean handled = false;

            // Retries only error 4, and only once per listener. The repost re-enters onError(4) with
            // handled set, so the second pass goes on to report the error.
            private boolean handleRetry(int error) {
                if (error != 4) {
                    return false;
                }
                if (playerView == null || handled) {
                    return false;
                }
                handled = true;
                playerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(4);
                    }
                });
                return true;
            }

            // Starts the load that play() queued while the page was initializing;
            // playLoadedVideo() does nothing when no video info is set.
            @Override
            public void onReady() {
                if (playerView == null || initialView != playerView) {
                    return;
                }
                playerView.setInitialized();
                if (pendingPlay && videoPlayInfo == null) {
                    playerView.loadVideo("", 0f);
                    return;
                }
                pendingPlay = false;
                isReady = true;
                playLoadedVideo();
            }

            @Override
            public void onPlaybackQualityChange(int quality) {
                super.onPlaybackQualityChange(quality);
                // Copied to a local so the null check and the write see the same object. The
                // quality number is kept as text in playerName, then READY is requested, which
                // stays BUFFERING until something is buffered, and a resume check is queued.
                final VideoPlayInfo videoInfo = videoPlayInfo;
                if (videoInfo != null) {
                    videoInfo.playerName = String.valueOf(quality);
                }
                setPlaybackState(Player.STATE_READY);
                scheduleResumeCheck();
                new StringBuilder().append("onPlaybackQualityChange:").append(quality);
            }

            @Override
            public void onError(final int error) {
                super.onError(error);
                if (initialView != playerView) {
                    return;
                }
                // Both timeouts are cancelled before any retry or report, so a timeout cannot fire
                // on top of this error.
                handler.removeCallbacks(prepareTimeoutTask);
                handler.removeCallbacks(loadTimeoutTask);
                if (pendingPlay && error != 4) {
                    pendingPlay = false;
                    isReady = true;
                    return;
                }
                if (handleRetry(error)) {
                    return;
                }
                // With a connection the page error is reported as a generic playback error, and
                // code 2 also counts as a retry; without one, a SocketException is reported
                // through the I/O error path instead.
                if (NetworkUtils2.isNetworkConnected(AppContext.getContext())) {
                    if (Log.isLoggable("BasePlayer", Log.VERBOSE)) {
                        new StringBuilder().append("WebView onError:").append(error);
                    }
                    if (getVideoPlayInfo() != null && error == 2) {
                        getVideoPlayInfo().retryTime++;
                    }
                    notifyPlayerError(PlaybackErrors
                            .create(new Exception("YouTube WebView Error:" + error),
                                    0));
                } else {
                    notifyPlayerError(PlaybackErrors.fromIo(
                            new SocketException("NO_CONNECTION")));
                }
            }

            @Override
            public void onStateChange(int state) {
                super.onStateChange(state);
                // Page states map onto Player states: -1 to IDLE, 0 to ENDED, 3 and 5 to READY,
                // with 1 and 2 handled below; any other value is ignored. Every READY request goes
                // through setPlaybackState(), so it reads BUFFERING while nothing is buffered.
                switch (state) {
                    case -1:
                        isStopped = false;
                        setPlaybackState(Player.STATE_IDLE);
                        break;
                    case 0:
                        setPlaybackState(Player.STATE_ENDED);
                        break;
                    case 1:
                        // Counted as playing only when playback was requested or the "video"
                        // marker arrived. Otherwise it makes the same pause() call as
                        // setPlayWhenReady(false).
                        if (videoPlayInfo != null && (videoPlayInfo.playWhenReady || isVideoLoaded)) {
                            // Announces the default session id, the same value getAudioSessionId()
                            // returns.
                            int sessionId = AudioEffectsManager.DEFAULT_SESSION_ID;
                            AppLog.logInfo("AudioEffectsManager",
                                    "PlayerWebView.onAudioSessionId" + sessionId);
                            notifyAudioSessionId(sessionId);
                            playWhenReady = true;
                            setPlaybackState(Player.STATE_READY);
                        } else {
                            isVideoLoaded = false;
                            playerView.pause();
                        }
                        break;
                    case 2:
                        isVideoLoaded = false;
                        // A pause becomes READY with playback off only after first progress;
                        // earlier pause reports leave the state unchanged.
                        if (hasFirstProgress) {
                            playWhenReady = false;
                            setPlaybackState(Player.STATE_READY);
                        }
                        break;
                    case 3:
                        isStopped = false;
                        setPlaybackState(Player.STATE_READY);
                        break;
                    case 5:
                        setPlaybackState(Player.STATE_READY);
                        break;
                }
            }

            @Override
            public void onVideoDuration(String videoId, String duration) {
                super.onVideoDuration(videoId, duration);
                // Duration and id arrive from the page as strings; getDuration() parses the stored
                // duration.
                setCurrentDuration(duration);
                setCurrentVideoId(videoId);
            }

            @Override
            public void onVideoData(String videoId, String duration) {
                if ("video".equals(videoId)) {
                    isVideoLoaded = true;
                }
                super.onVideoData(videoId, duration);
            }

            @Override
            public void onCurrentSecond(float seconds) {
                super.onCurrentSecond(seconds);
                // Seconds become whole milliseconds by truncation, for example 12.3456 s gives
                // 12345 ms.
                long position = (long)(seconds * 1000);
                YouTubeWebPlayer.this.positionMs = position;
            }

            @Override
            public void onLoadedSeconds(float loadedSeconds) {
                super.onLoadedSeconds(loadedSeconds);
                // After a resetting stop(), buffered reports are dropped until the page reports
                // state -1 or 3.
                if (isStopped) {
                    return;
                }
                long position = (long)(loadedSeconds * 1000);

                bufferedMs = position;
                // The first positive amount marks first progress; because bufferedMs is already
                // set, the READY request is not downgraded and it cancels the load timeout. For
                // example, 2.5 s loaded gives bufferedMs 2500 and state READY.
                if (!hasFirstProgress && position > 0) {
                    hasFirstProgress = true;
                    setPlaybackState(Player.STATE_READY);
                }
            }

            @Override
            public void onApiChange() {
                super.onApiChange();
                // Each API change queues a resume check, which repeats play() if playback is still
                // wanted.
                scheduleResumeCheck();
            }

            @Override
            public void onVideoQuality(String url, String ex) {
                super.onVideoQuality(url, ex);
                // The first argument is stored as the current video id.
                setCurrentQuality(ex);
                setCurrentVideoId(url);
            }

            @Override
            public void onLog(String e) {
                super.onLog(e);

                if (Log.isLoggable("BasePlayer", Log.VERBOSE)) {
                    new StringBuilder().append("WebView onLog:").append(e);
                }
            }

        });
    }

    /**
     * Called from play() and from onReady(), because the load can only start once the page is
     * ready; without readiness it only sets state 10003 and returns, leaving onReady() to call it
     * again.
     */
    private void playLoadedVideo() {
        if (getVideoPlayInfo() == null) {
            return;
        }
        setPlaybackState(10003);
        if (!isReady) {
            return;
        }
        // Once ready, the equalizer is reapplied, positions are reset, the 45 s prepare timeout
        // hands over to a fresh 90 s load timeout, and a network check starts.
        applyEqualizerBands();
        positionMs = 0;
        bufferedMs = 0;
        handler.removeCallbacks(prepareTimeoutTask);
        setPlaybackState(10003);
        hasFirstProgress = false;
        checkInternetAccess();
        handler.removeCallbacks(loadTimeoutTask);
        handler.postDelayed(loadTimeoutTask, 90000);
        String videoId = videoPlayInfo.mediaTitle;
        // An id that fails the pattern is only logged; the load is still attempted with it.
        if (videoId == null || !videoIdPattern.matcher(videoId).find()) {
            AppLog.reportCaughtWithTag(
                    new IllegalStateException("video url :" + videoPlayInfo.videoUrl + ", invalid videoId :" + videoId),
                    "play");
        }

        // The start position is sent in whole seconds, e.g. 65500 ms becomes 65, then cleared so
        // that a later reload starts from the beginning.
        playerView.loadVideo(videoId, getVideoPlayInfo().position / 1000L);
        getVideoPlayInfo().position = 0;

    }

    /**
     * After 500 ms, repeats the play() call that setPlayWhenReady(true) makes, but only if playback
     * is still wanted.
     */
    private void scheduleResumeCheck() {
        if (playerView == null) {
            return;
        }
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoPlayInfo != null && playWhenReady && playerView != null) {
                    playerView.play();
                }
            }
        }, 500);
    }

    private void cancelInternetCheck() {
        if (internetSubscription != null) {
            internetSubscription.unsubscribe();
            internetSubscription = null;
        }
    }

    private void applyEqualizerBands() {
        // Needs a ready page; playLoadedVideo() and the ResultCode event call it again later.
        if (playerView == null || !isReady) {
            return;
        }

        EqualizerBands settings = AudioEffectsManager.EqualizerSettings.readEqualizerSettings();
        boolean enabled = AudioEffectsManager.isEnabled();
        for (short i = 0; i < AudioEffectsManager.EqualizerSettings.getNumberOfBands(); i++) {
            int hertz = AudioEffectsManager.EqualizerSettings.toHertz(
                    AudioEffectsManager.EqualizerSettings.getBandFrequency(i));
            // Each band level is divided by element 1 of getBandLevels(), e.g. 600 over 1500 gives
            // 0.4; with effects disabled every band is sent as 0.
            float level = enabled
                    ? (float) (settings.getBandLevel(i))
                    / AudioEffectsManager.EqualizerSettings.getBandLevels()[1] : 0;

            playerView.setEqualizerBand(hertz, level);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        super.seekTo(positionMs);
        if (playerView != null) {
            // The page seeks in whole seconds, so the milliseconds are truncated, e.g. 90999 ms
            // seeks to 90 s.
            playerView.seekTo((int) (positionMs / 1000));
        }
    }

    @Override
    public void prepareSource(com.google.android.exoplayer2.source.MediaSource mediaSource, boolean resetPosition,
            boolean resetState) {
    }

    public void setDataSourceUrl(String dataSource) {

    }

    @Override
    public void release() {
        // Clears both timeouts and the network check before tearing down the view, so none of them
        // can report against a destroyed player; isReady is reset so the next attachView() builds
        // a new view.
        handler.removeCallbacks(prepareTimeoutTask);
        handler.removeCallbacks(loadTimeoutTask);
        cancelInternetCheck();
        EventBusHelper.unregister(this);
        if (playerView != null) {
            ViewGroup parent = (ViewGroup) playerView.getParent();
            if (parent != null) {
                parent.removeView(playerView);
            }
            WebViewUtils.destroyWebView(context, playerView.getWebView());
            playerView.release();
            playerView = null;
        }
        videoContainer = null;
        isReady = false;
        isAttached = false;
    }

    @Override
    public void setPlaybackSpeed(float speed) {

    }

    @Override
    public float getPlaybackSpeed() {
        return 1;
    }

    public void addPlayerListener(PlaybackParams.Listener listener) {

    }

    @Override
    public void seekToWindow(int windowIndex, long positionMs) {

    }

    @Override
    public void detachView(BasePlayerView playerView) {
        Log.e("EEEE", "<<<<<<<<<<<<:" + playerView);
        if (playerView == null) {
            return;
        }
        final ViewGroup videoContainer = playerView.getVideoContainer();
        if (videoContainer == null) {
            return;
        }
        FrameLayout yp = this.playerView;
        if (yp == null) {
            return;
        }
        // The view is removed only when it sits in the given container; otherwise the call changes
        // nothing.
        if (yp.getParent() == videoContainer) {
            videoContainer.removeView(this.playerView);
            this.videoContainer = null;
        }
    }

    @Override
    public void attachView(final BasePlayerView playerView) {
        Log.e("EEEE", ">>>>>>>>>>>:" + playerView);
        if (playerView == null) {
            return;
        }
        final ViewGroup videoContainer = playerView.getVideoContainer();
        if (videoContainer == null) {
            return;
        }
        if (videoContainer instanceof AspectRatioFrameLayout) {
            ((AspectRatioFrameLayout) videoContainer).setAspectRatio(-1);
        }
        final ViewGroup old = this.videoContainer;
        // Both the previous and the new container lose all their children, not only this view,
        // before the view is added.
        if (old != null && old.getChildCount() > 0) {
            old.removeAllViews();
        }
        videoContainer.removeAllViews();

        YouTubePlayerView yp = this.playerView;

        // A view that is not ready is discarded when it never became initialized, then rebuilt with autoplay off.
        // isAttached stays false.
        if (yp == null || !isReady) {
            isAttached = false;
            if (yp != null && yp.isNotInitialized()) {
                this.playerView.release();
                this.playerView = null;
            }
            initPlayerView(false);
            yp = this.playerView;
            if (yp != null) {
                videoContainer.addView(yp);
            }
            this.videoContainer = videoContainer;

            return;
        }
        // From here the view is ready: it is added when it has no parent, or moved and resumed
        // when it sits in another container.
        isAttached = true;

        ViewGroup yg = (ViewGroup) yp.getParent();
        if (yg == null) {
            videoContainer.addView(this.playerView);
        } else {
            // Already in this container: returns without calling play() again.
            if (yg == videoContainer) {
                return;
            }
            yg.removeView(this.playerView);
            videoContainer.addView(this.playerView);
            this.playerView.play();

        }
    }

    @Override
    public int getRendererCount() {
        return 0;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    public long getContentBufferedPosition() {
        return 0;
    }

    @Override
    public boolean play(VideoPlayInfo videoInfo) {
        if (videoInfo == null) {
            return false;
        }
        loadCount++;
        EventBusHelper.register(this);
        // Computed before setVideoPlayInfo() stores the new info, and used only to decide whether
        // load_start is logged.
        final boolean force = isNewVideo(videoInfo);
        setVideoPlayInfo(videoInfo);
        // load_start is logged for the first attempt of a resetting request or for a new video, so
        // retries of the same video are not logged again.
        if ((videoInfo.resetPlayer && videoInfo.retryTime == 0) || force) {
            playLogger.report("load_start", videoInfo);
        }
        // The video id parsed from the URL is kept in mediaTitle, which playLoadedVideo() loads.
        videoInfo.mediaTitle = YouTubeUrlUtil.parseVideoId(videoInfo.videoUrl);
        // The 45 s prepare timeout and the network check start only for a resetting request with a
        // parsed id.
        if (!TextUtils.isEmpty(videoInfo.mediaTitle) && videoInfo.resetPlayer) {
            checkInternetAccess();
            handler.removeCallbacks(prepareTimeoutTask);
            handler.postDelayed(prepareTimeoutTask, 45000);
        }
        // A resetting request reloads the page player; otherwise the current video resumes, and
        // resetPlayer is set so that the next play() with this info reloads.
        if (videoInfo.resetPlayer) {
            playLoadedVideo();
        } else {
            videoInfo.resetPlayer = true;
            setPlayWhenReady(true);
            setPlaybackState(Player.STATE_READY);
        }
        return true;
    }

    @Override
    public void stop(boolean resetPlayer, String reason) {
        super.stop(resetPlayer, reason);
        // Only a resetting stop clears the request: it unregisters from the event bus, logs
        // play_stop, clears the info, pauses, and freezes buffered updates through isStopped.
        if (resetPlayer) {
            EventBusHelper.unregister(this);
            cancelInternetCheck();
            getBufferedPosition();
            if (getPlaybackState() == Player.STATE_ENDED) {
                getCurrentPosition();
            }

            playLogger.report("play_stop", videoPlayInfo, reason);
            setVideoPlayInfo(null);
            if (playerView != null) {
                playerView.pause();
            }

            // A view that never initialized is discarded so that the next attachView() builds a
            // fresh one; an initialized view that is not ready is kept.
            if (playerView != null && !isReady) {
                if (playerView.isNotInitialized()) {
                    playerView.release();
                    playerView = null;
                }
            }
            isStopped = true;
        }
    }

    @Override
    protected void setPlaybackState(int newState) {
        // READY with nothing buffered is reported as BUFFERING; for example, right after a load
        // bufferedMs is 0, so a READY request shows BUFFERING until onLoadedSeconds() sees data.
        if (newState == Player.STATE_READY && getBufferedPosition() == 0) {
            newState = Player.STATE_BUFFERING;
        }
        // Every state change clears the "video" marker that onStateChange(1) checks.
        isVideoLoaded = false;
        super.setPlaybackState(newState);
        this.playbackState = newState;
        // Only a real READY cancels the load timeout; a downgraded one leaves it running.
        if (newState == Player.STATE_READY) {
            handler.removeCallbacks(loadTimeoutTask);
        }
    }

    @Override
    public void setShuffleEnabled(boolean shuffleModeEnabled) {

    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // The flag is mirrored into the video info so that loadTimeoutTask and onStateChange() see
        // it; without a view only the flag changes.
        this.playWhenReady = playWhenReady;
        if (getVideoPlayInfo() != null) {
            getVideoPlayInfo().playWhenReady = playWhenReady;
        }
        if (playerView == null) {
            return;
        }
        if (playWhenReady) {
            playerView.play();
        } else {
            playerView.pause();
        }
        // READY here is still subject to the BUFFERING downgrade.
        setPlaybackState(Player.STATE_READY);
    }

    @Override
    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {

    }

    @Override
    public int getRepeatMode() {
        return 0;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    public int getPreviousWindowIndex() {
        return 0;
    }

    @Override
    public long getContentPosition() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // Last position the page reported, 0 after each load.
        return positionMs;
    }

    @Override
    public long getBufferedPosition() {
        return bufferedMs;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setListener(Player.Listener listener) {

    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public int getRendererType(int index) {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return AudioEffectsManager.DEFAULT_SESSION_ID;
    }

    @Override
    public com.google.android.exoplayer2.Tracks getVideoSize() {
        return null;
    }

    @Override
    public TrackInfo[] getAudioTracks() {
        return new TrackInfo[0];
    }

    @Override
    public void setAudioTrack(String language) {

    }

    @Override
    public TrackInfo[] getSubtitleTracks() {
        return new TrackInfo[0];
    }

    @Override
    public void setSubtitle(String language) {

    }

    public boolean isMuted() {
        return false;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public Player.Listener getListener() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoRendererCount() {
        return 0;
    }

    @Override
    public String getPlayerName() {
        return "YouTubeWebView";
    }

    @Override
    public com.google.android.exoplayer2.trackselection.TrackSelectionArray getTrackSelections() {
        return null;
    }

    @Override
    public int getPlayerType() {
        return 2;
    }

    @Override
    public com.google.android.exoplayer2.Timeline getCurrentTimeline() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultCode event) {
        applyEqualizerBands();
    }

    public String getCurrentQuality() {
        return currentQuality;
    }

    public String getCurrentVideoId() {
        return currentVideoId;
    }

    public String getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentQuality(String currentQuality) {
        this.currentQuality = currentQuality;
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    public void setCurrentDuration(String currentDuration) {
        this.currentDuration = currentDuration;
    }

    public String getCurrentUrl() {
        return null;
    }

    // The IFrame player plays one video, with no ads, tracks, loudness control or FFT output.
    @Override
    public boolean isPlayingAd() {
        return false;
    }

    /** The duration the page last reported, in seconds, as milliseconds; 0 while unknown. */
    @Override
    public long getDuration() {
        try {
            return currentDuration == null ? 0 : (long) (Float.parseFloat(currentDuration) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
