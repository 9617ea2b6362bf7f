package app.core;

import com.music.player.media.MediaWrapper;

import java.util.Comparator;

/**
 * The sort orders of the song lists (MediaUtils.getComparator), each ascending; the lists reverse
 * them for a descending order. Texts compare ignoring case, missing ones first.
 */
public final class MediaComparators {
    private MediaComparators() {
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    /** By the name shown for the song. */
    public static final Comparator<MediaWrapper> BY_TITLE = (a, b) -> compareText(a.getBaseName(), b.getBaseName());

    public static final Comparator<MediaWrapper> BY_DURATION = (a, b) -> Long.compare(a.getDuration(), b.getDuration());

    /** By when the song entered the library (the "last_modified" column: the scan's file date, or when it was saved or recovered). */
    public static final Comparator<MediaWrapper> BY_DATE_ADDED = (a, b) -> Long.compare(a.getStartPosition(), b.getStartPosition());

    /** By the file's modification time, as the scan read it. */
    public static final Comparator<MediaWrapper> BY_DATE_MODIFIED = (a, b) -> Long.compare(a.getStartPosition(), b.getStartPosition());

    /** The library keeps no release date of its own; the file's modification time stands for it. */
    public static final Comparator<MediaWrapper> BY_RELEASE_DATE = BY_DATE_MODIFIED;

    public static final Comparator<MediaWrapper> BY_FILE_SIZE = (a, b) -> Long.compare(a.getSize(), b.getSize());

    public static final Comparator<MediaWrapper> BY_ALBUM = (a, b) -> compareText(a.getAlbumForDisplay(), b.getAlbumForDisplay());
}
