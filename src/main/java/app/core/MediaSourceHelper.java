package app.core;

import android.net.Uri;

public class MediaSourceHelper {
    public static com.google.android.exoplayer2.source.uc8 createMediaSource(Uri uri,
            com.google.android.exoplayer2.upstream.ua2.ua2_2 dataSourceFactory) {
        if (uri == null) {
            return null;
        }
        com.google.android.exoplayer2.source.ud1.ua3 factory =
                new com.google.android.exoplayer2.source.ud1.ua3(dataSourceFactory);
        return factory.¢(com.google.android.exoplayer2.u114.¥(uri));
    }

    public static com.google.android.exoplayer2.source.uc8 createMediaSource(Uri uri,
            com.google.android.exoplayer2.upstream.ua2.ua2_2 dataSourceFactory, ExtractorsFactory3 extractorsFactory) {
        if (uri == null) {
            return null;
        }
        com.google.android.exoplayer2.source.ud1.ua3 factory =
                new com.google.android.exoplayer2.source.ud1.ua3(dataSourceFactory, extractorsFactory);
        return factory.¢(com.google.android.exoplayer2.u114.¥(uri));
    }
}
