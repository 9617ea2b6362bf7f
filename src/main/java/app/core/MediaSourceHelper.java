/*
 * Builds ExoPlayer progressive media sources from a URI. Both overloads return null for a null URI
 * instead of failing. Otherwise each call creates a fresh ProgressiveMediaSource.Factory around
 * the given data source factory and wraps the URI with MediaItem.fromUri.
 */
package app.core;

import android.net.Uri;

public class MediaSourceHelper {
    public static com.google.android.exoplayer2.source.MediaSource createMediaSource(Uri uri,
            com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory) {
        if (uri == null) {
            return null;
        }
        com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory factory =
                new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory);
        return factory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
    }

    public static com.google.android.exoplayer2.source.MediaSource createMediaSource(Uri uri,
            com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory, com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory) {
        if (uri == null) {
            return null;
        }
        com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory factory =
                new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
        return factory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
    }
}
