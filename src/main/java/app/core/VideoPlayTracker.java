package app.core;

import android.content.Context;

import com.alvatix.exoplayer.impl.VideoPlayInfo;

/**
 * Reports each play the player is ready to start (its play info) as a player-service event: the
 * media type, the source and the file or URL played.
 */
public final class VideoPlayTracker {
    private VideoPlayTracker() {
    }

    public static void track(Context context, VideoPlayInfo info) {
        if (context == null || info == null) {
            return;
        }
        String file = info.fileUrl != null ? info.fileUrl : info.videoUrl;
        WatchDogReporter.reportPlayerService("play_ready_" + info.mediaType, info.source, file);
    }
}
