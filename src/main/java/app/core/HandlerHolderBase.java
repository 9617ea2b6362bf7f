package app.core;

import com.music.player.feature.player.handler.BasePlaybackHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the playback handlers in the order they were built: initPlayback starts them all,
 * destroy releases them all and forgets them.
 */
public class HandlerHolderBase {
    private final List<BasePlaybackHandler> handlers = new ArrayList<>();

    public void add(BasePlaybackHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void initPlayback() {
        for (BasePlaybackHandler handler : new ArrayList<>(handlers)) {
            handler.refresh();
        }
    }

    public void destroy() {
        for (BasePlaybackHandler handler : new ArrayList<>(handlers)) {
            handler.release();
        }
        handlers.clear();
    }
}
