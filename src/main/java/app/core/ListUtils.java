package app.core;

import android.content.Context;

import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Moves media lists across the process boundary in pieces small enough for one binder
 * transaction: the caller side of MediaListTransfer.
 */
public class ListUtils {
    /** Items per piece or page. */
    public static final int PAGE_SIZE = 200;

    public interface PartitionCallback {
        void onPartition(List<MediaWrapper> list, String method);
    }

    public interface PageLoader {
        MediaListPageResult load(int pageIndex);
    }

    /**
     * Hands every piece but the last to the callback, in order, and returns the last piece, which
     * the caller sends with the call itself. A list of one piece or less is returned as it is.
     */
    public static List<MediaWrapper> partition(List<MediaWrapper> list, String method, PartitionCallback callback) {
        if (list == null || list.size() <= PAGE_SIZE) {
            return list;
        }
        int last = (list.size() - 1) / PAGE_SIZE * PAGE_SIZE;
        for (int from = 0; from < last; from += PAGE_SIZE) {
            callback.onPartition(new ArrayList<>(list.subList(from, from + PAGE_SIZE)), method);
        }
        return new ArrayList<>(list.subList(last, list.size()));
    }

    /**
     * Joins the pages of a list: starts from the first page and asks the loader for the next page
     * until the page's total is reached or a page comes back missing or empty. Null when the first
     * page is missing.
     */
    public static List<MediaWrapper> map(MediaListPageResult first, PageLoader loader) {
        if (first == null) {
            return null;
        }
        List<MediaWrapper> result = new ArrayList<>();
        MediaListPageResult page = first;
        while (page != null && page.medias != null && !page.medias.isEmpty()) {
            result.addAll(page.medias);
            if (result.size() >= first.total) {
                break;
            }
            page = loader.load(page.pageIndex + 1);
        }
        return result;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean hasIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /** "0,1,2" as [0, 1, 2]; entries that are not numbers are skipped, null gives an empty list. */
    public static List<Integer> parseIntList(String text) {
        List<Integer> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (String part : text.split(",")) {
            try {
                result.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not a number: skipped
            }
        }
        return result;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
