package app.core;

import android.net.Uri;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.media.MediaWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drops from the play queue the local files that are gone and, when asked, the corrupted ones (no
 * longer a readable, non-empty file). The files are checked on a background thread; loading
 * another queue cancels an unfinished pass, so its result is never applied to the new queue.
 */
public class FileCleaner {
    private final AtomicInteger pass = new AtomicInteger();

    /**
     * Starts a pass over the current queue. The answer tells the caller (PlaybackFacade, before an
     * online item loads) whether a warning was shown instead of loading: the pass shows none, so false.
     */
    public boolean clean(final boolean removeCorrupted) {
        final List<MediaWrapper> queue = PlaybackProvider.getMediaList();
        if (queue == null || queue.isEmpty()) {
            return false;
        }
        final int id = pass.incrementAndGet();
        final List<MediaWrapper> snapshot = new ArrayList<>(queue);
        ThreadPools.executeTask(() -> {
            final List<MediaWrapper> bad = new ArrayList<>();
            for (MediaWrapper wrapper : snapshot) {
                if (id != pass.get()) return;
                if (isBad(wrapper, removeCorrupted)) bad.add(wrapper);
            }
            if (bad.isEmpty()) return;
            ThreadPools.runOnMainThread(() -> {
                if (id == pass.get()) PlaybackProvider.removeMediaList(bad);
            });
        });
        return false;
    }

    /** Stops the pass under way; its findings are dropped. */
    public void cancel() {
        pass.incrementAndGet();
    }

    private static boolean isBad(MediaWrapper wrapper, boolean removeCorrupted) {
        Uri uri = wrapper.getUri();
        // Only files are checked; content URIs and online media stay.
        if (!FileUtils.isFileUri(uri) || uri.getPath() == null) return false;
        File file = new File(uri.getPath());
        if (!file.exists()) return true;
        return removeCorrupted && (!file.isFile() || !file.canRead() || file.length() == 0);
    }
}
