/*
 * Wraps one ExoPlayer, run on the main looper, that plays local files, content URIs and http URLs.
 * It forwards player callbacks to the inherited notify methods. The constructor builds the player
 * with a renderers factory whose audio sink, OpenSL or default, carries the shared FFT processor;
 * initPlayer then sets the file data source and the extractor settings that play() uses through
 * buildMediaSource. play() resolves which URL to use, prepares the source and restores the saved
 * play state; onPlayerError may call play() again on a 403 or an unrecognized format, bounded by
 * the shared retryTime counter. Track listing and selection read the track selector's mapped info
 * and filter formats by audio or text MIME type.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.alvatix.exoplayer.OpenSLAudioSink;
import com.alvatix.exoplayer.R;
import com.alvatix.exoplayer.impl.BasePlayerView;
import com.alvatix.exoplayer.impl.FFTAudioProcessor;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地播放的实现类
 */
public class ExoLocalPlayer extends AbstractPlayer {

    /**
     * Application context, not the caller's; it is used for data source factories, track labels,
     * the lazily created TextureView and TrackSelectionHelper calls.
     */
    private final Context appContext;// 全局上下文
    /**
     * Same instance that is handed to the ExoPlayer builder, so overrides set through
     * TrackSelectionHelper change what the player renders, and getTracks reads this selector's
     * mapped info.
     */
    private DefaultTrackSelector trackSelector;// 轨道选择器

    /**
     * The only audio processor in every sink that createAudioSink builds; getFftProcessor hands it
     * out.
     */
    private FFTAudioProcessor fftProcessor; // 音频处理器
    /**
     * Set to the file data source factory by initPlayer and used for every non-http URI;
     * handleUnrecognizedFormat may replace it with a DefaultDataSource.Factory, and only
     * initPlayer sets the file factory.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;// 数据源
    /**
     * Holds the ExtractorsFactory configured in initPlayer; buildMediaSource passes it to every
     * media source it creates.
     */
    private com.google.android.exoplayer2.extractor.ExtractorsFactory loadControl;
    /**
     * Last source built by buildMediaSource; attachSubtitle merges subtitles with it, and stop
     * with reset clears it.
     */
    private com.google.android.exoplayer2.source.MediaSource mediaSource;// 媒体源对象
    /**
     * Built once in the constructor; many methods below call it without a null check.
     */
    private com.google.android.exoplayer2.ExoPlayer player;// 本地播放器

    /**
     * Last URL passed to setExternalSubtitle; stop with reset clears it.
     */
    private String currentUrl; // 外挂字幕 url
    /**
     * Passed to attachSubtitle as its time argument.
     */
    private long startPositionMs = 0L;

    /**
     * Local copy of the state, kept by the setPlaybackState override and the event listener; it
     * can hold Player.STATE_* values or the custom codes that play() passes.
     */
    private int playbackState = Player.STATE_IDLE; // 根据此字段去获取当前 状态
    /**
     * Created lazily as a TextureView in attachView and bound to the player once; later attachView
     * calls move this same view between containers.
     */
    private View playerView;// TextureView 或者 SurfaceView
    /**
     * Created lazily by setLoudnessGain or getLoudnessGain, replaced on every audio session change
     * and released in release().
     */
    private LoudnessEnhancer loudnessEnhancer;//响度增益
    /**
     * Captured when the renderers factory builds a sink; getStatistics checks its concrete type.
     */
    private AudioSink audioSink;
    private AudioManager audioManager; // 音频管理器

    /**
     * Optional outside listener; it only receives the video size and first frame callbacks
     * forwarded by the second listener registered in the constructor.
     */
    private Player.Listener playerListener;


    /**
     * The useOpenSl flag is captured by the renderers factory and chooses the sink type each time
     * that factory builds an audio sink.
     */
    public ExoLocalPlayer(final Context context,
                          DefaultTrackSelector trackSelector,
                          com.google.android.exoplayer2.upstream.BandwidthMeter playerFactory,
                          final boolean useOpenSl) {
        super(context);
        appContext = context.getApplicationContext();
        this.trackSelector = trackSelector;
        fftProcessor = new FFTAudioProcessor();
        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(context) {
            @Override
            protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams, boolean enableOffload) {
                // Runs while the renderers are created during build(); the field keeps the sink so
                // getStatistics can tell which kind is in use.
                audioSink = createAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams, enableOffload,  useOpenSl);
                return audioSink;
            }
        }.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        com.google.android.exoplayer2.ExoPlayer.Builder builder = new com.google.android.exoplayer2.ExoPlayer.Builder(context,
                defaultRenderersFactory);
        builder.setBandwidthMeter(playerFactory);
        // With the main looper as the application looper, calls on this player must be made from
        // the main thread.
        builder.setLooper(Looper.getMainLooper());
        builder.setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl());
        builder.setTrackSelector(trackSelector);
        builder.setAnalyticsCollector(new com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT));
        // Instance field initializers such as playerEventListener and analyticsListener have
        // already run right after super(), so the listeners registered below are non-null.
        player = builder.build();
        //设置播放事件监听器
        player.addListener(playerEventListener);
        //设置我们扩展的播放事件监听器
        // 回调开始播放事件，播放器视图大小变化事件等
        player.addListener(new PlayerEventListener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoDimensions) {
                // Null until setListener is called, so the forwarded callbacks are dropped until
                // then.
                if (playerListener != null) {
                    playerListener.onVideoSizeChanged(videoDimensions);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                if (playerListener != null) {
                    playerListener.onRenderedFirstFrame();
                }
            }

        });
        //设置播放信息监听器
        player.addAnalyticsListener(analyticsListener);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Must come before any play() call, because buildMediaSource uses the data source and
        // extractor factories set there.
        initPlayer();
    }


    //构建数据源
    private com.google.android.exoplayer2.source.MediaSource buildMediaSource(VideoPlayInfo videoPlayInfo) {
        if (videoPlayInfo == null || videoPlayInfo.videoUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(videoPlayInfo.videoUrl);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.fromFile(new File(videoPlayInfo.videoUrl));
        }
        // Also stored in the field, because attachSubtitle merges with this source. An online song's
        // playUrl is read over http; the file source reads local paths only.
        mediaSource = MediaSourceHelper.createMediaSource(uri, MediaUtils.isHttpUri(uri)
                ? new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(appContext) : dataSourceFactory, loadControl);
        return mediaSource;
    }

    //构建 返回数据源
    private com.google.android.exoplayer2.source.MediaSource buildSingleSource(String url, long timeUs) {
        // Wraps the URL as a single-sample subtitle source built only from the URI. Http URIs read
        // through a DefaultDataSource factory and any other URI through the current
        // dataSourceFactory.
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        com.google.android.exoplayer2.source.SingleSampleMediaSource.Factory factory = new com.google.android.exoplayer2.source.SingleSampleMediaSource.Factory(MediaUtils.isHttpUri(uri)
                ? new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(appContext) : dataSourceFactory);
        // 时长未知 (TIME_UNSET)
        return factory.createMediaSource(new com.google.android.exoplayer2.MediaItem.SubtitleConfiguration.Builder(uri).build(), com.google.android.exoplayer2.C.TIME_UNSET);
    }

    //创建声音数据输出
    private AudioSink createAudioSink(
            Context context,
            boolean enableFloatOutput,
            boolean enableAudioTrackPlaybackParams,
            boolean enableOffload,
            boolean useOpenSl) {
        // Both branches set the same capabilities, float output, playback params, processors and
        // offload mode; only the builder class differs.
        AudioCapabilities capabilities = AudioCapabilities.getCapabilities(context);
        // A one-element array, so the FFT processor receives the decoded PCM before the sink
        // writes it out.
        AudioProcessor[] audioProcessors = new AudioProcessor[1];
        audioProcessors[0] = fftProcessor;
        if (useOpenSl){
            return new OpenSLAudioSink.Builder()
                    .setAudioCapabilities(capabilities)
                    .setEnableFloatOutput(enableFloatOutput)
                    .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                    .setAudioProcessors(audioProcessors)
                    .setOffloadMode(enableOffload
                            ? DefaultAudioSink.OFFLOAD_MODE_ENABLED_GAPLESS_REQUIRED
                            : DefaultAudioSink.OFFLOAD_MODE_DISABLED)
                    .build();
        } else {
            return new DefaultAudioSink.Builder()
                    .setAudioCapabilities(capabilities)
                    .setEnableFloatOutput(enableFloatOutput)
                    .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                    .setAudioProcessors(audioProcessors)
                    .setOffloadMode(enableOffload
                            ? DefaultAudioSink.OFFLOAD_MODE_ENABLED_GAPLESS_REQUIRED
                            : DefaultAudioSink.OFFLOAD_MODE_DISABLED)
                    .build();
        }

    }

    //寻迹轨道名称
    private String findTrackName(TrackFilter trackFilter) {
        // Returns the id of the first selected format that matches. Returns null when nothing
        // matches or there is no player.
        if (player == null) {
            // Without a player there is nothing to search, so this returns null the same way as
            // when no track matches.
            return null;
        }
        TrackSelectionArray tmp = player.getCurrentTrackSelections();
        // The null checks sit in the loop conditions: a missing selection array ends the outer
        // loop at once, and a null slot for a renderer with nothing selected skips only that
        // renderer.
        for (int i = 0; tmp != null && i < tmp.length; i++) {
            TrackSelection trackSelect = tmp.get(i);
            for (int ii = 0; trackSelect != null && ii < trackSelect.length(); ii++) {
                com.google.android.exoplayer2.Format format = trackSelect.getFormat(ii);
                if (trackFilter.matches(format))
                    return format.id;
            }
        }
        return null;
    }

    //获得符合过滤条件的轨道
    private TrackInfo[] getTracks(TrackFilter trackFilter) {
        // Returns an empty array rather than null, so callers such as getAudioTrackCount can read
        // length directly.
        if (player == null) {
            return new TrackInfo[0];
        }
        // This is null before any track selection has happened, and the loop condition then yields
        // an empty array.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        List<TrackInfo> trackInfos = new ArrayList<>();
        // Walks renderer, then group, then format; this order sets the numbering of the labels
        // built below.
        for (int rendererIndex = 0; mappedTrackInfo != null && rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            TrackGroupArray trackGroupArrays = mappedTrackInfo.getTrackGroups(rendererIndex);
            for (int trackGroupIndex = 0; trackGroupArrays != null && trackGroupIndex < trackGroupArrays.length; trackGroupIndex++) {
                //轨道流
                TrackGroup trackGroup = trackGroupArrays.get(trackGroupIndex);
                for (int formatIndex = 0; trackGroup != null && formatIndex < trackGroup.length; formatIndex++) {
                    //获得格式
                    com.google.android.exoplayer2.Format format = trackGroup.getFormat(formatIndex);
                    if (trackFilter.matches(format)) {
                        String trackName = format.id;
                        if (trackName == null) {
                            // The filters defined in this class reject null ids, so this only
                            // matters for a filter that accepts them.
                            trackName = "";
                        }
                        // The label number counts the matches found so far: the third matching
                        // track passes 3 to the track string resource, and a language such as "en"
                        // appends " - [en]".
                        String trackIdx = appContext.getString(R.string.track, trackInfos.size() + 1);
                        if (!TextUtils.isEmpty(format.language)) {
                            trackIdx += " - [" + format.language + "]";
                        }
                        // The three indices are kept so selectTrackByName can build a
                        // SelectionOverride for this exact format.
                        trackInfos.add(new TrackInfo(trackName, trackIdx, rendererIndex, trackGroupIndex, formatIndex));
                    }
                }
            }
        }
        return trackInfos.toArray(new TrackInfo[trackInfos.size()]);
    }

    /**
     * 发生 403 错误时 发起重试 (最多重试3次)
     */
    private boolean retryOn403(PlaybackException error) {
        // The post-increment runs only when the earlier conditions pass, because &&
        // short-circuits. Counts 0, 1 and 2 pass, so a fourth 403 (count 3) is not retried. The
        // counter is shared with handleUnrecognizedFormat, so both retry kinds draw on the same
        // three attempts. Returning play()'s result lets onPlayerError skip notifyPlayerError
        // whenever the reload was accepted.
        Throwable cause = error.getCause();
        if (videoPlayInfo != null
                && cause instanceof HttpDataSource.InvalidResponseCodeException
                && ((HttpDataSource.InvalidResponseCodeException) cause).responseCode == 403 && videoPlayInfo.retryTime++ < 3) {
            return play(videoPlayInfo);
        }
        return false;
    }

    /**
     *
     * 无法识别的格式，如果retryTime < 3，尝试用另外一个数据源去解析
     */
    private boolean handleUnrecognizedFormat(PlaybackException error) {
        // Without stored info there is nothing to replay; the cause is reported and the error is
        // passed on.
        Throwable cause = error.getCause();
        if (videoPlayInfo == null) {
            AppLog.reportException("videoPlayInfo == null", cause, "play");
            return false;
        }
        // The counter is incremented even when the branch below returns false.
        if (cause instanceof UnrecognizedInputFormatException && videoPlayInfo.retryTime++ < 3) {
            // The fallback is tried once: if the factory is already the default one, the error
            // reaches notifyPlayerError.
            if (dataSourceFactory instanceof com.google.android.exoplayer2.upstream.DefaultDataSource.Factory) {
                return false;
            }
            // The swap is kept, so later non-http sources also read through the default factory,
            // since only initPlayer sets the file factory.
            dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(appContext);
            return play(videoPlayInfo);
        }
        return false;
    }

    private void initPlayer() {
        // Runs once from the constructor; handleUnrecognizedFormat may replace the data source
        // factory afterwards.
        dataSourceFactory = new FixedFileDataSourceFactory(appContext);
        com.google.android.exoplayer2.extractor.DefaultExtractorsFactory loadControlBuilder = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
        // Constant-bitrate seeking lets streams that lack a seek index still be seeked by assuming
        // a constant bitrate.
        loadControlBuilder.setConstantBitrateSeekingEnabled(true);
        loadControlBuilder.setMp3ExtractorFlags(9);
        loadControl = loadControlBuilder;
    }

    /**
     * The LoudnessEnhancer constructor can throw, for example for a session it cannot attach to;
     * that gives null, and callers then treat the gain as 0. The consumer runs before the caller
     * assigns the result, so it can still read the previous enhancer.
     */
    private LoudnessEnhancer createLoudnessEnhancer(int audioSessionId, androidx.core.util.Consumer<LoudnessEnhancer> consumer) {
        try {
            LoudnessEnhancer enhancer = new LoudnessEnhancer(audioSessionId);
            if (consumer != null) {
                consumer.accept(enhancer);
            }
            return enhancer;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Selects the first track whose id equals the name. Does nothing when none matches.
     */
    private void selectTrackByName(final String trackName) {
        // Ids are compared exactly, and TextUtils.equals also treats two nulls as equal.
        TrackInfo[] trackInfos = getTracks(new TrackFilter() {
            @Override
            public boolean matches(com.google.android.exoplayer2.Format format) {
                return TextUtils.equals(format.id, trackName);
            }
        });
        if (trackInfos != null && trackInfos.length > 0) {
            TrackInfo trackInfo = trackInfos[0];
            // The mapped info cannot be null here, because the match was found in it.
            TrackSelectionHelper.selectTrack(appContext,trackSelector,trackInfo.rendererIndex,
                    trackSelector.getCurrentMappedTrackInfo().getTrackGroups(trackInfo.rendererIndex),
                    new DefaultTrackSelector.SelectionOverride(trackInfo.trackGroupIndex, trackInfo.formatIndex));
        }

    }


    /**
     * Clears the disabled flag on every renderer, including a video renderer turned off by
     * attachView(null); play() calls it so each new source starts with all renderers on.
     */
    private void setAllRenderersEnabled(boolean enabled) {
        for (int i = 0; i < player.getRendererCount(); i++) {
            TrackSelectionHelper.setRendererDisabled(appContext,trackSelector,i,!enabled);
        }
    }

    /**
     * true turns the video renderer off. Only the first video renderer is affected.
     */
    private void setVideoRendererDisabled(boolean disabled) {
        // -1 marks "no video renderer", and then the method does nothing.
        int videoRendererIndex = -1;
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO) {
                videoRendererIndex = i;
                break;
            }
        }
        if (videoRendererIndex == -1) {
            return;
        }
        TrackSelectionHelper.setRendererDisabled(appContext,trackSelector,videoRendererIndex,disabled);
    }


    private void setKeepScreenOn(boolean on) {
        // With no attached view there is nothing to flag; setPlayWhenReady and stop both call
        // this.
        if (playerView == null) {
            return;
        }
        playerView.setKeepScreenOn(on);
    }

    /**
     * Only the first renderer of the given type changes; any later renderers of the same type keep
     * their state.
     */
    private void setRendererTypeEnabled(int rendererType, boolean enabled) {
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == rendererType) {
                TrackSelectionHelper.setRendererDisabled(appContext,trackSelector,i,!enabled);
                break;
            }
        }
    }


    /**
     * A null view clears the output surface; attachView only ever passes a TextureView, and other
     * View types throw.
     */
    private void bindVideoView(View videoView) {
        if (videoView == null) {
            player.setVideoSurface(null);
        } else if (videoView instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) videoView);
        } else if (videoView instanceof TextureView) {
            player.setVideoTextureView((TextureView) videoView);
        } else {
            throw new RuntimeException(videoView.getClass().getName()
                    + " is neither SurfaceView nor TextureView");
        }
    }


    /**
     * An empty URL leaves the current source as it is.
     */
    private void attachSubtitle(String subtitleUrl, long timeMs) {
        if (TextUtils.isEmpty(subtitleUrl)) {
            return;
        }
        com.google.android.exoplayer2.source.MediaSource subtitleSource = buildSingleSource(subtitleUrl, timeMs);
        //合并主要媒体源和字幕源
        MergingMediaSource mergingMediaSource = new MergingMediaSource(
                new com.google.android.exoplayer2.source.MediaSource[]{mediaSource, subtitleSource});

        // Both reset flags are false, so the merged source keeps the current position and state.
        player.prepare(mergingMediaSource, false, false);
    }

    @Override
    public void release() {
        player.removeListener(playerEventListener);
        player.release();
        // The enhancer is released and the field nulled, so a later getLoudnessGain or
        // setLoudnessGain creates a new one.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    @Override
    public void seekTo(long timeMs) {
        // The base class records the target first; a failed player seek is wrapped with the target
        // and the duration, reported, and not rethrown.
        super.seekTo(timeMs);
        try {
            player.seekTo(timeMs);
        } catch (Exception e) {
            IllegalStateException exception = new IllegalStateException("seek fail windowPositionMs=" + timeMs
                    + " duration=" + player.getDuration(), e);
            AppLog.reportCaught(exception);
        }
    }

    @Override
    public void detachView(BasePlayerView playerView) {
        if (playerView == null) {
            return;
        }
        ViewGroup viewGroup = playerView.getVideoContainer();
        if (viewGroup == null) {
            return;
        }
        // The view is removed only if it sits in this container, so detaching from a container it
        // is not in does nothing.
        if (this.playerView != null && this.playerView.getParent() == viewGroup) {
            try {
                viewGroup.removeView(this.playerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void attachView(BasePlayerView playerView) {
        // With no view the video renderer is turned off and audio keeps playing.
        if (playerView == null) {
            setVideoRendererDisabled(true);
            return;
        }
        setVideoRendererDisabled(false);
        playerView.setPlayInLocal();
        ViewGroup viewGroup = playerView.getVideoContainer();
        if (viewGroup == null) {
            return;
        }
        // Already a child of this container, so no views are removed or added again.
        if (this.playerView != null && this.playerView.getParent() != null
                && this.playerView.getParent() == viewGroup) {
            return;
        }
        // Created and bound only once; later moves reuse the same surface binding.
        if (this.playerView == null) {
            View tempView = new TextureView(appContext);
            bindVideoView(tempView);
            this.playerView = tempView;
        }
        // Walks backwards because each removal shifts the later indices; every TextureView or
        // SurfaceView in the container goes, not only ones from this player.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextureView || child instanceof SurfaceView) {
                viewGroup.removeView(child);
            }
        }
        // Only this view is taken out of the previous parent; its other children stay.
        if (this.playerView.getParent() != null) {
            ((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.playerView.setLayoutParams(layoutParams);
        // Index 0 draws first, so the video sits beneath the container's other children.
        viewGroup.addView(this.playerView, 0);
    }

    @Override
    public boolean play(VideoPlayInfo videoPlayInfo) {
        if (videoPlayInfo == null
                || TextUtils.isEmpty(videoPlayInfo.fileUrl)
                && TextUtils.isEmpty(videoPlayInfo.videoUrl)
                && (videoPlayInfo.contentUri == null || TextUtils.isEmpty(videoPlayInfo.contentUri.toString()))) {
            return false;
        }
        // Source priority: a readable fileUrl replaces videoUrl, then videoUrl as given, then
        // contentUri only if videoUrl is still null. An unreadable fileUrl is ignored; if the
        // other two are also missing, buildMediaSource returns null.
        if (videoPlayInfo.fileUrl != null) {
            File file = new File(videoPlayInfo.fileUrl);
            if (file.exists() && file.canRead()) {
                videoPlayInfo.videoUrl = videoPlayInfo.fileUrl;
            }
        }
        if (videoPlayInfo.videoUrl == null && videoPlayInfo.contentUri != null) {
            videoPlayInfo.videoUrl = videoPlayInfo.contentUri.toString();
        }
        // isNewVideo is asked before setVideoPlayInfo stores this info.
        boolean newVideo = isNewVideo(videoPlayInfo);
        setVideoPlayInfo(videoPlayInfo);
        // With resetPlayer false the info is only stored and nothing reloads; the flag is set to
        // true so the next play() of the same info reloads.
        if (!videoPlayInfo.resetPlayer) {
            videoPlayInfo.resetPlayer = true;
            return true;
        }
        // load_start is reported on the first attempt or for a new video, so 403 and format
        // retries of the same info do not report it again.
        if (videoPlayInfo.retryTime == 0 || newVideo) {
            playLogger.report("load_start", videoPlayInfo);
            LoadTracker.onLoadStart(appContext);
        }
        setPlaybackState(10001);
        com.google.android.exoplayer2.source.MediaSource mediaSource = buildMediaSource(videoPlayInfo);
        // A null source becomes an error notification with code 0 instead of an exception.
        if (mediaSource == null) {
            Exception exception = new Exception("VIDEO_SOURCE_EMPTY");
            notifyPlayerError(PlaybackErrors.create(exception,0));
            return false;
        }
        //准备播放器
        setPlaybackState(10003);
        // Exceptions here are reported, and play() still goes on and returns true.
        try {
            player.setMediaSource(mediaSource);
            player.prepare();
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
        setAllRenderersEnabled(true);
        // Only a saved false is applied; otherwise the player keeps whatever playWhenReady it
        // already has.
        if (getPlayState().playWhenReady == false) {
            setPlayWhenReady(false);
        }
        // The saved position is used once: 90000 seeks to 90 s and then resets to 0. If the seek
        // throws, the reset is skipped and the position is kept.
        if (getPlayState().position > 0) {
            try {
                player.seekTo(getPlayState().position);
                getPlayState().position = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Nullable
    public AudioEffectsManager.EffectsFactory getStatistics() {
        // An OpenSL sink supplies its own effects factory; otherwise a statistics implementation
        // is returned whenever a player exists.
        if (audioSink instanceof OpenSLAudioSink) {
            return ((OpenSLAudioSink) audioSink)
                    .getEffectsFactory();
        } else if (player != null) {
            return new AudioStatisticsImpl();
        }
        return null;
    }

    @Override
    public void setSubtitle(String trackName) {
        // An empty name turns the renderer off; a name turns it back on and then selects the
        // matching track.
        if (TextUtils.isEmpty(trackName)) {
            setRendererTypeEnabled(2, false);
        } else {
            setRendererTypeEnabled(2, true);
            selectTrackByName(trackName);
        }
    }

    @Override
    public void setExternalSubtitle(String url) {
        // The URL is kept and merged with the current source at once.
        currentUrl = url;
        attachSubtitle(url, startPositionMs);
    }

    @Override
    public void stop(boolean reset, String reason) {
        // The base class always sees the stop; the rest runs only when reset is true.
        super.stop(reset, reason);
        if (!reset) {
            return;
        }
        // This must precede setVideoPlayInfo(null) so the report still carries the info being
        // stopped.
        playLogger.report("play_stop", videoPlayInfo, reason);
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mediaSource = null;
        currentUrl = null;
        setVideoPlayInfo(null);
        setKeepScreenOn(false);

    }


    @Override
    protected void setPlaybackState(int state) {
        // The base class gets the state and the local copy read by getPlaybackState is kept in
        // step.
        super.setPlaybackState(state);
        playbackState = state;
    }

    @Override
    public void setVolume(float volume) {
        if (player == null) {
            return;
        }
        player.setVolume(volume);
    }

    @Override
    public float getVolume() {
        if (player == null) {
            // Without a player this returns 0.
            return 0;
        }
        return player.getVolume();
    }

    @Override
    public int getAudioSessionId() {
        if (player != null) {
            return player.getAudioSessionId();
        }
        // Without a player this returns the shared default session id.
        return AudioEffectsManager.DEFAULT_SESSION_ID;
    }

    @Override
    public void setLoudnessGain(int loudnessGain) {
        // The enhancer is created against the current session when first needed. A gain of 0 turns
        // it off; any other value is a target in millibels, so 600 raises loudness by 6 dB.
        // Exceptions from the effect are swallowed.
        if (loudnessEnhancer == null) {
            loudnessEnhancer = createLoudnessEnhancer(player.getAudioSessionId(), null);
        }
        if (loudnessEnhancer != null) {
            boolean enable = loudnessGain != 0;
            try {
                loudnessEnhancer.setEnabled(enable);
                loudnessEnhancer.setTargetGain(loudnessGain);
            } catch (Exception exception) {
                // Ignore.
            }
        }
    }


    @Override
    public int getLoudnessGain() {
        // Calling this may create the enhancer as a side effect; a disabled enhancer reports 0
        // even if it still holds a target gain.
        if (loudnessEnhancer == null) {
            loudnessEnhancer = createLoudnessEnhancer(player.getAudioSessionId(), null);
        }
        if (loudnessEnhancer != null) {
            try {
                boolean enable = loudnessEnhancer.getEnabled();
                return enable ? (int) loudnessEnhancer.getTargetGain() : 0;
            } catch (Exception exception) {
                // Ignore.
            }
        }
        return 0;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // The base class, the player, the screen flag and the saved play state all get the value,
        // so a later play() also honours a pause.
        super.setPlayWhenReady(playWhenReady);
        try {
            player.setPlayWhenReady(playWhenReady);
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
        setKeepScreenOn(playWhenReady);
        if (getPlayState() != null) {
            getPlayState().playWhenReady = playWhenReady;
        }

    }

    @Override
    public void setAudioTrack(String trackName) {
        if (TextUtils.isEmpty(trackName)) {
            setRendererTypeEnabled(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO, false);
        } else {
            setRendererTypeEnabled(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO, true);
            selectTrackByName(trackName);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Clamps a position past the end: with duration 180000 and position 180250 this returns
        // 180000. An unknown duration (0) is never used to clamp.
        long duration = getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        if (duration > 0 && position > duration) {
            return duration;
        }
        return position;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Pitch stays at 1, so only the tempo changes.
        player.setPlaybackParameters(new PlaybackParameters(speed, 1f));
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    @Override
    public float getPlaybackSpeed() {
        return player.getPlaybackParameters().speed;
    }

    @Override
    public void setOutputListener(PlaybackParams.OutputListener outputListener) {

    }


    @Override
    public String getSelectedSubtitle() {
        // Gives the id of the first selected text format, or null.
        return findTrackName(subtitleTrackFilter);
    }

    @Override
    public String getSelectedAudioTrack() {
        // Gives the id of the first selected audio format, or null.
        return findTrackName(audioTrackFilter);
    }



    @Override
    public void setListener(Player.Listener listener) {
        this.playerListener = listener;
    }

    @Override
    public TrackInfo[] getAudioTracks() {
        return getTracks(audioTrackFilter);
    }

    @Override
    public String getPlayerName() {
        return "ExoLocalPlayer:2.18.1";
    }

    @Override
    public FFTAudioProcessor getFftProcessor() {
        return fftProcessor;
    }

    @Override
    public int getAudioTrackCount() {
        // Builds the full labelled list only to count it.
        return getTracks(audioTrackFilter).length;
    }

    @Override
    public Player.Listener getListener() {
        return this.playerListener;
    }

    @Override
    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    @Override
    public int getSubtitleTrackCount() {
        return getSubtitleTracks().length;
    }

    @Override
    public TrackInfo[] getSubtitleTracks() {
        return getTracks(subtitleTrackFilter);
    }

    @Override
    public boolean isLoading() {
        return this.player.isLoading();
    }

    @Override
    public com.google.android.exoplayer2.Tracks getVideoSize() {
        return this.player.getCurrentTracks();
    }

    @Override
    public int getBufferedPercentage() {
        return this.player.getBufferedPercentage();
    }

    @Override
    public long getDuration() {
        // A missing player also gives 0.
        long duration = this.player == null ? 0 : this.player.getDuration();
        // 时长未知 (TIME_UNSET) 时返回 0
        return duration == com.google.android.exoplayer2.C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public com.google.android.exoplayer2.Timeline getCurrentTimeline() {
        return this.player.getCurrentTimeline();
    }

    @Override
    public TrackSelectionArray getTrackSelections() {
        return this.player.getCurrentTrackSelections();
    }

    @Override
    public int getRendererType(int index) {
        return this.player.getRendererType(index);
    }

    @Override
    public void prepareSource(com.google.android.exoplayer2.source.MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // Uses the player's prepare form that takes reset flags, which attachSubtitle also uses.
        this.player.prepare(mediaSource, resetPosition, resetState);
    }

    @Override
    public void seekToWindow(int windowIndex, long windowPositionMs) {
        this.player.seekTo(windowIndex, windowPositionMs);
    }

    @Override
    public boolean hasNextMediaItem() {
        return this.player.hasNextMediaItem();
    }

    @Override
    public void setShuffleEnabled(boolean shuffleModeEnabled) {
        this.player.setShuffleModeEnabled(shuffleModeEnabled);
    }

    @Override
    public int getRendererCount() {
        return this.player.getRendererCount();
    }

    @Override
    public int getCurrentWindowIndex() {
        return this.player.getCurrentMediaItemIndex();
    }

    @Override
    public int getNextWindowIndex() {
        return this.player.getNextMediaItemIndex();
    }

    @Override
    public long getContentPosition() {
        return this.player.getContentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return this.player.getBufferedPosition();
    }

    @Override
    public boolean isPlayingAd() {
        return this.player.isPlayingAd();
    }

    /**
     * Forwards player events to the inherited notify methods. Errors try the 403 retry first, then
     * the data source fallback, and only reach notifyPlayerError when both decline.
     */
    private PlayerEventListener playerEventListener = new PlayerEventListener() {

        @Override
        public void onAudioSessionId(int audioSessionId) {
            AppLog.logDebug("AudioEffectsManager", "onAudioSessionId" + audioSessionId);
            // A session id of 0 is reported as a problem but is still forwarded.
            if (audioSessionId == 0) {
                AppLog.reportCaughtWithTag(new IllegalArgumentException("AudioSessionId change to 0."),
                        "play");
            }
            notifyAudioSessionId(audioSessionId);
        }


        @Override
        public void onPlayerError(PlaybackException error) {
            if (retryOn403(error)) {
                return;
            }
            if (handleUnrecognizedFormat(error)) {
                return;
            }
            notifyPlayerError(error);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            notifyPlaybackParametersChanged(playbackParameters);
        }


        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            notifyIsPlayingChanged(isPlaying);
        }

        @Override
        public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
            notifyTimelineChanged(timeline, reason);
        }

        @Override
        public void onPlaybackSuppressionChanged(int playbackSuppressionReason) {
            notifyPlaybackSuppressionChanged(playbackSuppressionReason);
        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // setPlaybackState below writes the same field again and also informs the base class.
            ExoLocalPlayer.this.playbackState = playbackState;
            // This fires each time the state reaches READY while playWhenReady is true, or
            // playWhenReady turns on while READY, so play_start can be reported more than once for
            // one item, for example after rebuffering.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                playLogger.report("play_start", videoPlayInfo);
            }
            ExoLocalPlayer.this.setPlaybackState(playbackState);
        }

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.Tracks trackGroups) {
            notifyTracksChanged(trackGroups);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            notifyPlayWhenReadyChanged(playWhenReady, reason);

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            notifyIsLoadingChanged(isLoading);
        }


    };


    /**
     * Rebuilds the loudness enhancer for each new audio session and posts an event whenever audio
     * is enabled.
     */
    private AnalyticsListener analyticsListener = new AnalyticsListener() {
        private void applyLoudnessGain(LoudnessEnhancer loudnessEnhancer) {
            // Reads the enhancer that is still in the field, which is the previous one while the
            // new one is being set up, so its target gain carries over; the float gain is cast to
            // int millibels.
            float loudnessGain = ExoLocalPlayer.this.loudnessEnhancer != null
                    ? ExoLocalPlayer.this.loudnessEnhancer.getTargetGain() : 0f;
            loudnessEnhancer.setTargetGain((int) loudnessGain);
        }

        @Override
        public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
            AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
            // The old enhancer is kept so it can be released only after the new one has copied its
            // gain.
            LoudnessEnhancer previous = loudnessEnhancer;
            loudnessEnhancer = createLoudnessEnhancer(audioSessionId, new androidx.core.util.Consumer<LoudnessEnhancer>() {
                @Override
                public void accept(LoudnessEnhancer loudnessEnhancer) {
                    applyLoudnessGain(loudnessEnhancer);
                }
            });
            if (previous != null) {
                previous.release();
            }
        }

        @Override
        public void onAudioEnabled(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.decoder.DecoderCounters playerEvent) {
            // Posted on every audio enable, so it can fire more than once per item.
            EventBus4.getInstance().post(new PlaybackStartEvent());
        }
    };

    private TrackFilter audioTrackFilter = new TrackFilter() {
        @Override
        public boolean matches(com.google.android.exoplayer2.Format format) {
            // Tracks with a null id are never listed.
            return format.id != null && MimeTypes.isAudio(format.sampleMimeType);
        }
    };
    /**
     * Matches text tracks with a non-null id; subtitle listing, counting and selection lookups use
     * it.
     */
    private TrackFilter subtitleTrackFilter = new TrackFilter() {
        @Override
        public boolean matches(com.google.android.exoplayer2.Format format) {
            return format.id != null && MimeTypes.isText(format.sampleMimeType);
        }
    };

    /**
     * Accepts a SubRip MIME type or any format that MimeTypes reports as text, as long as the id
     * is non-null.
     */
    private TrackFilter subripTrackFilter = new TrackFilter() {
        @Override
        public boolean matches(com.google.android.exoplayer2.Format format) {
            return format.id != null && (TextUtils.equals("application/x-subrip",
                    format.sampleMimeType) || MimeTypes.isText(format.sampleMimeType));
        }
    };

    /**
     * Predicate over formats shared by getTracks and findTrackName; each filter in this class also
     * requires a non-null id.
     */
    private interface TrackFilter {

        boolean matches(com.google.android.exoplayer2.Format format);
    }


}
