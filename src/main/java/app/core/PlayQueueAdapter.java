/*
 * Lazily created singleton that caches the playback queue from PlaybackProvider. It reloads the
 * queue when asked to, when the cache is empty, or when the target index is near the end. loadPage
 * returns the cached list object itself, so callers see later refreshes in place.
 */
package app.core;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表页面适配器
 */
public class PlayQueueAdapter {
    
    // Singleton
    private static volatile PlayQueueAdapter instance;

    public static PlayQueueAdapter getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (PlayQueueAdapter.class) {
                if (instance == null) {
                    instance = new PlayQueueAdapter();
                }
            }
        }
        return instance;
    }

    private final List<MediaWrapper> mediaList = new ArrayList<>();

    private PlayQueueAdapter() {
    }

    public List<MediaWrapper> loadPage(boolean isLoading, int targetIndex) {
        // With 10 items, a targetIndex of 7 leaves 3 and triggers a refresh, while 6 leaves 4 and
        // keeps the cache.
        boolean shouldRefresh = isLoading || mediaList.size() <= 0 || isNearEnd(targetIndex);
        
        if (shouldRefresh) {
            List<MediaWrapper> list = fetchPlayQueue();
            mediaList.clear();
            if (list != null) {
                mediaList.addAll(list);
            }
        }
        
        new StringBuilder().append("PlayPageAdapterData: ").append(mediaList);
        
        return mediaList;
    }

    public List<MediaWrapper> fetchPlayQueue() {
        List<MediaWrapper> queue = PlaybackProvider.getPlayQueue();

        return queue;
    }

    public long getLoadDelay(int targetIndex) {
        return targetIndex < 5 ? 100L : 1000L;
    }

    public boolean isNearEnd(int currentIndex) {
        return mediaList.size() - currentIndex <= 3;
    }
}
