/*
 * Static helpers for media lists and display text: they test lists of MediaWrapper items, turn
 * counts into plural strings, pick display names with unknown-name fallbacks, check and resolve
 * URIs, and choose a sorting comparator. The name helpers share getUnknownString, which reads
 * resources through a Context and falls back to fixed English text without one.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaWrapperUtils;
import com.music.player.module.base.util.FileUtilsKt;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

public class MediaUtils {

    /**
     * True as soon as one non-null item reports isLocalUri; null or empty lists and lists holding
     * only nulls give false.
     */
    public static boolean hasFlaggedMedia(List<MediaWrapper> list) {
        if (list != null && list.size() > 0) {
            for (MediaWrapper mediaWrapper : list) {
                if (mediaWrapper != null && mediaWrapper.isLocalUri()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opposite test to hasFlaggedMedia: true when some non-null item is not a local URI.
     */
    public static boolean hasPlayableMedia(List<MediaWrapper> list) {
        if (list != null && list.size() != 0) {
            for (MediaWrapper mediaWrapper : list) {
                if (mediaWrapper != null && !mediaWrapper.isLocalUri()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Negative counts give null; zero is passed through, so the plural resource decides its
     * wording.
     */
    public static String formatPluralCount(Context context, int count) {
        if (count < 0) {
            return null;
        }
        return context.getResources().getQuantityString(R.plurals.aj, count, count);
    }

    /** The track count of a collected (online) playlist; negative counts return null. */
    public static String formatCollectedCount(Context context, int count) {
        return count < 0 ? null : context.getResources().getQuantityString(R.plurals.playlist_collected_count, count, count);
    }

    /**
     * Unlike formatPluralCount, zero also gives null, so callers can leave the text out when
     * nothing is counted.
     */
    public static String getPluralCount(Context context, int count) {
        if (count <= 0) {
            return null;
        }
        return context.getResources().getQuantityString(R.plurals.x, count, count);
    }

    /**
     * Falls back to the unknown-genre text when the item has no capitalized title.
     */
    public static String getGenreName(Context context, MediaWrapper mediaWrapper) {
        String capitalizedTitle = mediaWrapper.getCapitalizedTitle();
        return capitalizedTitle == null ? getUnknownString(context, R.string.a88) : capitalizedTitle;
    }

    /**
     * Same lookup as getFirstArtist, giving the unknown-artist text when no artist name is found.
     */
    public static String getArtistNameOrDefault(Context context, MediaWrapper mediaWrapper) {
        String artistName = MediaWrapperUtils.INSTANCE.getArtistName2(mediaWrapper);
        return artistName == null ? getUnknownString(context, R.string.a87) : artistName;
    }

    /**
     * The context-free fallback covers only the three unknown-name resources; any other id gives
     * an empty string.
     */
    private static String getUnknownString(Context context, int stringResId) {
        if (context != null) {
            return context.getResources().getString(stringResId);
        }
        return switch (stringResId) {
            case R.string.a86 -> "Unknown Album";
            case R.string.a87 -> "Unknown Artist";
            case R.string.a88 -> "Unknown Genre";
            default -> "";
        };
    }

    /**
     * Takes the size from the file at the URI path and shows the smaller of width and height.
     * Example: a 1920x1080 item passes 1080 to the format string. A non-null context is needed
     * here.
     */
    public static String getFileInfo(Context context, MediaWrapper mediaWrapper) {
        Uri uri = mediaWrapper.getUri();
        if (uri == null) {
            return "";
        }
        String size = FormatUtils.formatFileSize(new File(uri.getPath()).length());
        return context.getString(R.string.a9c, Math.min(mediaWrapper.getWidth(), mediaWrapper.getHeight()), size);
    }

    /** The first named artist of the item, which its artist group goes by; "unknown" when it has none. */
    public static String getFirstArtist(Context context, MediaWrapper mediaWrapper) {
        String first = MediaWrapperUtils.INSTANCE.getArtistName2(mediaWrapper);
        return first == null ? getUnknownString(context, R.string.a87) : first;
    }

    /**
     * Uses the item's display artist rather than the first named one.
     */
    public static String getArtistName(Context context, MediaWrapper mediaWrapper) {
        String artistForDisplay = mediaWrapper.getArtistForDisplay();
        return artistForDisplay == null ? getUnknownString(context, R.string.a87) : artistForDisplay;
    }

    /**
     * Returns null for unparsable or http(s) URIs, and for any URI whose canonical path differs
     * from the lyrics directory path.
     */
    public static Uri parseLyricsUri(String uriString) {
        Uri uri = Build2.parse(uriString);
        if (uri == null || isHttpUri(uri) || !FileUtilsKt.getLyricsDir().equals(FileDeleter.canonicalPath(uri.getPath()))) {
            return null;
        }
        return uri;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && isHttpUri(Uri.parse(url));
    }

    public static boolean isHttpUri(Uri uri) {
        return (uri == null || TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().toLowerCase().startsWith("http")) ? false : true;
    }

    public static String getAlbumName(Context context, MediaWrapper mediaWrapper) {
        String albumForDisplay = mediaWrapper.getAlbumForDisplay();
        return albumForDisplay == null ? getUnknownString(context, R.string.a86) : albumForDisplay;
    }

    // True when the list is non-empty and no item has a supported format
    public static boolean noneSupportedFormat(List<MediaWrapper> list) {
        if (list != null && !list.isEmpty()) {
            for (MediaWrapper mediaWrapper : list) {
                if (mediaWrapper != null && mediaWrapper.isSupportedFormat()) {
                    return false;
                }
            }
            // Reached only when no non-null item is supported, so a list holding only nulls also
            // gives true.
            return true;
        }
        return false;
    }

    /**
     * Any code without its own case, such as 0, 1 or 7, sorts by title.
     */
    public static Comparator<MediaWrapper> getComparator(int sortOrder) {
        return switch (sortOrder) {
            case 2 -> MediaComparators.BY_DURATION;
            case 3 -> MediaComparators.BY_DATE_ADDED;
            case 4 -> MediaComparators.BY_DATE_MODIFIED;
            case 5 -> MediaComparators.BY_RELEASE_DATE;
            case 6 -> MediaComparators.BY_FILE_SIZE;
            case 8 -> MediaComparators.BY_ALBUM;
            default -> MediaComparators.BY_TITLE;
        };
    }

    /**
     * Looks up the _data column for the URI and turns the path it holds into a URI; the input is
     * returned when the query gives no cursor, no row or no usable path.
     */
    public static Uri resolveFileUri(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = MusicPlayerApplication.getContext().getContentResolver().query(uri, new String[]{"_data"}, null, null, null);

            if (cursor == null) {
                return uri;
            }

            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            Uri resolved = null;
            if (cursor.moveToFirst()) {
                resolved = Build2.fromPath(cursor.getString(dataColumn));
            }
            cursor.close();
            return resolved != null ? resolved : uri;
        } catch (Exception ignored) {
            // On any failure, a URI without a scheme is treated as a file path; otherwise the
            // input is kept.
            Uri fallback = uri.getScheme() == null ? Build2.fromPath(uri.getPath()) : uri;
            return fallback != null ? fallback : uri;
        } finally {
            // Also runs after the early returns, so the cursor is closed on every exit.
            CursorUtils.closeQuietly(cursor);
        }
    }
}
