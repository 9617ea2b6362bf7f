package app.core;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.alvatix.glide.AudioCover;

/** The album art of an audio file, as encoded image bytes read from its tags (CoverExtractor). */
public final class AlbumArtUtils {
    private AlbumArtUtils() {
    }

    /** The art embedded in the file at path; null when it has none. */
    public static byte[] loadEmbeddedArt(MediaMetadataRetriever retriever, String path, long lastModified, int width, int height) {
        return CoverExtractor.extractEmbedded(retriever, path, null);
    }

    /** The art of a cover given by its uri (e.g. a content uri), or by its path when that is readable. */
    public static byte[] loadAlbumArt(MediaMetadataRetriever retriever, AudioCover cover, Context context) {
        return CoverExtractor.extractEmbedded(retriever, cover.path, cover.uri);
    }
}
