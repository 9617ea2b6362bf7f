/*
 * Holds the data spec, URI and headers of one load, and hands out increasing load ids from a
 * process-wide counter.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LoadRequest {
    /**
     * Shared by all callers; getAndIncrement gives each call a distinct id, starting at 0.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong();
    public final DataSpec dataSpec;
    public final Uri uri;
    public final Map headers;

    public LoadRequest(long loadTaskId, DataSpec dataSpec, Uri uri, Map headers, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.headers = headers;
    }

    public static long nextId() {
        return NEXT_ID.getAndIncrement();
    }
}
