/*
 * Supports playback with side tasks: checking that the current media file still exists,
 * broadcasting track metadata, turning playback errors into user-facing messages, and logging
 * analytics events for play start, duration and errors. Each method reaches the live playback
 * state through getPlaybackFacade, which resolves the facade through the supplier on every call.
 * File checks run on the executor that onStart creates, so onStart must run before
 * checkMediaAsync. When a checked file is missing, the whole media list is swept on that worker
 * thread, and the removal is posted back to the main thread. Cleanup work is passed to
 * FileCleaner.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.music.player.feature.player.handler.BasePlaybackHandler;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.datasource.FixedFileDataSource;
import com.alvatix.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * @Description: 处理其他业务逻辑的Handler
 */
public class AssistHandler extends BasePlaybackHandler {

    /**
     * runCleanup and cancelCleanup both go through this one instance, so a cancel reaches the
     * clean that is in progress on it.
     */
    protected final FileCleaner fileCleaner = new FileCleaner();
    /**
     * Stays null until onStart runs; checkMediaAsync depends on it.
     */
    private Executor executor;
    /**
     * Kept as the supplier, not as a facade, so getPlaybackFacade always reaches the manager's
     * current facade.
     */
    private final Supplier4 playbackFacade;

    /**
     * The same supplier is handed to the base handler and kept here.
     */
    public AssistHandler(PlaybackCallbacks callback, Supplier4 playbackFacade) {
        super(callback, playbackFacade);
        this.playbackFacade = playbackFacade;
    }

    /** The playback facade of the manager this handler belongs to. */
    protected PlaybackFacade getPlaybackFacade() {
        // Nothing is cached, so each call walks supplier, then manager, then facade again.
        return playbackFacade.getPlaybackManager().getPlaybackFacade();
    }

    /**
     * Expected off the main thread, because it touches the file system once for each item in the
     * list.
     */
    @WorkerThread
    private void removeNonExistentMedia(List<MediaWrapper> media) {
        // Collected first and removed later in one batch, so the list being iterated is not
        // changed during the loop.
        final List<MediaWrapper> deletedList = new ArrayList<>();
        for (MediaWrapper wrapper : media) {
            Uri uri = wrapper.getUri();
            // Content URIs have no file path to test, so they are never treated as missing.
            if (FileUtils.isContentUri(uri)) continue;
            String path = uri.getPath();
            // An empty or null path is kept; only a non-empty path whose file is absent counts as
            // deleted.
            if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                deletedList.add(wrapper);
            }
        }
        // Posted even when nothing was found, in which case an empty list is passed to
        // removeMedia.
        ThreadPools.runOnMainThread(() -> removeMedia(deletedList));
        Logger2.log("AssistHandler", "cleanFileNotExistMedia", deletedList.size());
    }

    /**
     * Builds one pipe-terminated line per field; with no resolvable file it reads "uri:
     * X|file_exists: false|file_length: -1|file_can_read: -1|file_is_file: -1|".
     */
    public static String buildDebugInfo(MediaWrapper wrapper) {
        String string = "uri: " + wrapper.getUriString() + "|";
        File file = null;
        if (wrapper.getUri() != null) {
            // The file stays null when the wrapper has no URI, and every field below then falls
            // back to false or -1.
            file = DeviceCapability.getFileFromUri(wrapper.getUri());
        }
        string += "file_exists: " + (file != null && file.exists()) + "|";
        string += "file_length: " + ((file != null) ? file.length() : -1) + "|";
        string += "file_can_read: " + ((file != null) ? file.canRead() : "-1") + "|";
        string += "file_is_file: " + ((file != null) ? file.isFile() : "-1") + "|";
        return string;
    }

    private void checkMediaFile(MediaWrapper wrapper) {
        // uri is left null for a null wrapper or one whose isLocalUri() returns true, and the
        // isFileUri test below decides whether checking goes on.
        Uri uri = wrapper == null || wrapper.isLocalUri() ? null : wrapper.getUri();
        // 只检查本地媒体
        if (!FileUtils.isFileUri(uri)) return;
        AppLog.logInfo("AssistHandler", "check " + wrapper.getBaseName() + " at " + uri.getPath());
        // A single missing file triggers both a passive rescan, tagged with the PlaybackFacade
        // class name, and a sweep of the entire current media list, not only of this item.
        if (!FileUtils.exists2(uri.getPath())) {
            MediaScanner.Companion.getInstance().startPassiveScan(PlaybackFacade.class.getSimpleName());
            // Runs on the executor thread that called checkMediaFile, which satisfies the
            // worker-thread requirement of removeNonExistentMedia.
            removeNonExistentMedia(getPlaybackFacade().getMediaList());
        }
    }

    /**
     * Zero core threads, an unbounded queue and a 10 second keep-alive mean at most one thread is
     * created and it runs checks one after another; the second allowed thread is never added
     * because the queue never fills. The null test keeps the same pool across repeated starts.
     */
    @Override
    protected void onStart() {
        if (executor == null)
            executor = new ThreadPoolExecutor(0, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public void sendMetaChangedBroadcast() {
        MediaWrapper track = getPlaybackFacade().getCurrentMedia();
        // Only items of type 1, which the analytics methods label "audio", are broadcast.
        if (track != null && track.getType() == 1) {

            final boolean isPlaying = getPlaybackFacade().isPlaying();
            Intent i = new Intent("com.android.music.metachanged");
            i.putExtra("track", track.getBaseName());
            i.putExtra("artist", track.getArtistForDisplay());
            i.putExtra("album", track.getAlbumForDisplay());
            i.putExtra("duration", track.getDuration());
            i.putExtra("playing", isPlaying);
            // A failure to send is reported and swallowed, so a broadcast error never reaches the
            // caller.
            try {
                getContext().sendBroadcast(i);
            } catch (Exception ex) {
                AppLog.reportCaught(ex);
            }
        }
    }

    /**
     * The cause of the PlaybackException picks the message. Order matters:
     * UnrecognizedInputFormatException is a ParserException, and ParserException and
     * FileNotFoundException are IOExceptions, so their branches must stay ahead of the generic
     * IOException branch. A null error, or an unmatched cause, gives R.string.yp.
     */
    public String getErrorMessage(Context context, PlaybackException error, String currentMrl) {
        String msg = null;
        if (error != null) {
            Throwable throwable = error.getCause();
            String cause = throwable != null ? throwable.getMessage() : null;
            if (throwable instanceof UnrecognizedInputFormatException) {
                // currentMrl must be non-null here; a name ending in "wma" gets the format string
                // filled with "wma" rather than with the name.
                if (currentMrl.endsWith("wma")) {
                    msg = context.getString(R.string.yx, "wma");
                } else
                    msg = context.getString(R.string.ys, currentMrl);
            } else if (throwable instanceof FileNotFoundException || throwable instanceof FixedFileDataSource.FileDataSourceException) {
                // R.string.yv is chosen only when the cause text contains "permission denied" and
                // not "no such file or directory"; every other case, including a null cause, gives
                // R.string.yr.
                if (cause != null && !cause.toLowerCase().contains("no such file or directory"))
                    msg = cause.toLowerCase().contains("permission denied") ? context.getString(R.string.yv) : context.getString(R.string.yr, currentMrl);
                else
                    msg = context.getString(R.string.yr, currentMrl);
            } else if (throwable instanceof AudioSink.InitializationException) {
                // No message for audio sink initialization errors.
            } else if (throwable instanceof ParserException) {
                if (cause != null && cause.contains("Searched too many bytes")) {
                    msg = context.getString(R.string.yo);
                } else if (cause != null && cause.contains("Unsupported WAV format type")) {
                    msg = context.getString(R.string.yu);
                } else
                    msg = context.getString(R.string.yp, currentMrl);
            } else if (throwable instanceof IOException) {
                msg = context.getString(R.string.yw, currentMrl);
            } else if (throwable instanceof MediaCodecDecoderException || throwable instanceof MediaCodecRenderer.DecoderInitializationException) {
                // The raw cause text, which may be null, is used as the format argument.
                msg = context.getString(R.string.yq, cause);
            } else {
                msg = context.getString(R.string.yp, currentMrl);
            }
        } else {
            msg = context.getString(R.string.yp, currentMrl);
        }
        return msg;
    }


    /**
     * Logs play_duration with "value" set to getDuration() divided by 1000, e.g. 215400 gives 215.
     * play_end reuses the same bundle and is logged when getCurrentPosition() minus that duration
     * is under 1000; e.g. position 214900 and duration 215400 give -500, so it is logged. Any type
     * other than 1 is labelled "video".
     */
    public void reportPlayDuration() {
        MediaWrapper mediaWrapper = getPlaybackFacade().getCurrentMedia();
        if (mediaWrapper == null) return;
        String contentType = mediaWrapper.getType() == 1 ? "audio" : "video";
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        long currentPosition = getPlaybackFacade().getDuration();
        bundle.putLong("value", currentPosition / 1000);
        SortTypeFormatter.logEvent("play_duration", bundle, null);
        if (getPlaybackFacade().getCurrentPosition() - currentPosition < 1000) {
            SortTypeFormatter.logEvent("play_end", bundle, null);
        }
    }

    public void reportPlayStart(String reportSource, boolean byUser) {
        MediaWrapper mediaWrapper = getPlaybackFacade().getCurrentMedia();
        if (mediaWrapper == null) return;
        // Only types 0 and 1 are reported; any other type logs nothing.
        if (!(mediaWrapper.getType() == 0 || mediaWrapper.getType() == 1))
            return;
        String contentType = mediaWrapper.getType() == 1 ? "audio" : "video";
        Bundle formatMap = new Bundle();
        formatMap.putString("play_start_source", reportSource);
        formatMap.putBoolean("play_start_byuser", byUser);
        formatMap.putString("content_type", contentType);
        SortTypeFormatter.logEvent("play_start", formatMap, null);
    }

    public void reportPlayError(MediaWrapper wrapper) {
        if (wrapper == null) return;
        if (!(wrapper.getType() == 0 || wrapper.getType() == 1))
            return;
        String buildDebugInfo = null;
        // If building the debug text throws, the details field stays null and the error event is
        // still logged.
        try {
            buildDebugInfo = buildDebugInfo(wrapper);
            Logger2.log("play_fail", "logUnknownError", buildDebugInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String contentType = wrapper.getType() == 1 ? "audio" : "video";
        Bundle formatMap = new Bundle();
        formatMap.putString("play_error_referrer", wrapper.getUriString());
        formatMap.putString("play_error_details", buildDebugInfo);
        formatMap.putString("content_type", contentType);
        SortTypeFormatter.logEvent("play_error", formatMap, null);
    }

    private void removeMedia(List<MediaWrapper> wrappers) {
        // Removal goes through the facade's asynchronous call; the null second argument is passed
        // as it stands.
        getPlaybackFacade().removeAllNotCurrentAsync(wrappers, null);
    }

    @Override
    protected void onStop() {

    }

    public void cancelCleanup() {
        fileCleaner.cancel();
    }

    public boolean runCleanup(boolean removeCorrupted) {
        return fileCleaner.clean(removeCorrupted);
    }

    public void showToast(String text) {
        ToastUtil.show(text);
    }

    /**
     * Throws if onStart has not yet created the executor.
     */
    public void checkMediaAsync(MediaWrapper wrapper) {
        executor.execute(() -> checkMediaFile(wrapper));
    }
}
