package app.core;

import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins a playlist update that the playback process sends in pieces: the first piece starts a new
 * list under the event's tag, the last one completes it.
 */
public class PlaybackEventHelper {
    private static final Map<String, List<MediaWrapper>> pending = new HashMap<>();

    /**
     * Returns the whole list once its last piece arrived, null while pieces are still missing.
     */
    public static synchronized List<MediaWrapper> notifyPlaylistUpdate(String tag, List<MediaWrapper> piece, boolean first, boolean last) {
        List<MediaWrapper> list = pending.get(tag);
        if (first || list == null) {
            list = new ArrayList<>();
            pending.put(tag, list);
        }
        if (piece != null) {
            list.addAll(piece);
        }
        if (!last) {
            return null;
        }
        pending.remove(tag);
        return list;
    }
}
