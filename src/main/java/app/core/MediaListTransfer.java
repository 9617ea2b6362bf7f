package app.core;

import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Moves long media lists across the binder in pieces of ListUtils.PAGE_SIZE. Sending: the client
 * (PlaybackProvider.prepareMediaList) sends every piece but the last through putChunk, keyed by
 * the command's name, then the command itself with the last piece; collect joins them. Receiving:
 * slice hands out one page of a list; the list is taken when page 0 is asked for and kept until
 * its last page has gone out, so all pages come from the same list.
 */
public final class MediaListTransfer {
    private static final Map<String, List<MediaWrapper>> chunks = new HashMap<>();
    private static final Map<String, List<MediaWrapper>> snapshots = new HashMap<>();

    private MediaListTransfer() {
    }

    public static synchronized void putChunk(String method, List<MediaWrapper> chunk) {
        if (chunk == null) {
            return;
        }
        List<MediaWrapper> held = chunks.get(method);
        if (held == null) {
            held = new ArrayList<>();
            chunks.put(method, held);
        }
        held.addAll(chunk);
    }

    /** The pieces sent before for this command followed by the last one; the pieces are dropped. */
    public static synchronized List<MediaWrapper> collect(String method, List<MediaWrapper> last) {
        List<MediaWrapper> held = chunks.remove(method);
        if (held == null) {
            return last;
        }
        if (last != null) {
            held.addAll(last);
        }
        return held;
    }

    public static synchronized MediaListPageResult slice(String key, int pageIndex, Supplier<List<MediaWrapper>> source) {
        List<MediaWrapper> list = pageIndex == 0 ? null : snapshots.get(key);
        if (list == null) {
            List<MediaWrapper> current = source.get();
            list = current == null ? new ArrayList<>() : new ArrayList<>(current);
            snapshots.put(key, list);
        }
        MediaListPageResult page = new MediaListPageResult();
        page.total = list.size();
        page.pageIndex = pageIndex;
        int from = Math.max(0, pageIndex) * ListUtils.PAGE_SIZE;
        int to = Math.min(list.size(), from + ListUtils.PAGE_SIZE);
        page.medias = from < to ? new ArrayList<>(list.subList(from, to)) : new ArrayList<>();
        if (to >= list.size()) {
            snapshots.remove(key);
        }
        return page;
    }
}
