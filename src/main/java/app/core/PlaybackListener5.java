package app.core;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

import java.util.List;

public class PlaybackListener5 {
    public void onPositionChanged(long j) {
    }

    public void onQueueChanged(List<MediaWrapper> list) {
    }

    public void onPlaybackState(int playbackState) {
    }

    public void onError(int n, final PlaybackExceptionDetail playbackExceptionDetail) {
        // By default an error becomes a playback-state change carrying its code. Overrides that
        // skip super lose this.
        this.onPlaybackState(n);
    }

    public void onStop() {
    }

    public void onTracksChanged(int[] selectedTrackIndices) {
    }
}
