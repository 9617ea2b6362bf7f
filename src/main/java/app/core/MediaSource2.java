package app.core;

import android.net.Uri;

/**
 * Reads the tags of one media file (MediaInfoLoader for audio, VideoMetadataLoader for video);
 * keys are the MediaMetadataRetriever METADATA_KEY_* numbers.
 */
public interface MediaSource2 {
    void setSource(String path, Uri uri) throws IllegalArgumentException;

    void release();

    String getMetadata(int key);
}
