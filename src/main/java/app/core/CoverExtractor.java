package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Extracts cover images from media files with a MediaMetadataRetriever, as encoded image bytes.
 * The caller owns the retriever and releases it.
 */
public final class CoverExtractor {
    private CoverExtractor() {
    }

    /**
     * Returns the frame in the middle of the media, scaled to fit width x height when both are
     * given, as JPEG; null when no frame can be read.
     */
    public static byte[] extractFrame(MediaMetadataRetriever retriever, String path, long durationMs, int width, int height) {
        setSource(retriever, path, null);
        long timeUs = Math.max(durationMs, 0L) * 1000L / 2;
        Bitmap frame = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && width > 0 && height > 0) {
            frame = retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
        }
        if (frame == null) {
            frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }
        if (frame == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Returns the picture embedded in the media's tags (the album art), or null when it has none. */
    public static byte[] extractEmbedded(MediaMetadataRetriever retriever, String path, Uri playUri) {
        setSource(retriever, path, playUri);
        return retriever.getEmbeddedPicture();
    }

    // A readable file is opened by its path, otherwise the play uri (e.g. a content uri) is used.
    private static void setSource(MediaMetadataRetriever retriever, String path, Uri playUri) {
        if (path != null && new File(path).isFile()) {
            if (retriever instanceof CachedMetadataRetriever) {
                ((CachedMetadataRetriever) retriever).setDataSourceSafely(AppContext.get(), path);
            } else {
                retriever.setDataSource(path);
            }
        } else if (playUri != null) {
            retriever.setDataSource(AppContext.get(), playUri);
        } else {
            throw new IllegalArgumentException("no readable source: " + path);
        }
    }
}
