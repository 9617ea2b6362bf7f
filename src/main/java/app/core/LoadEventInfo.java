/*
 * Immutable record of one load: task id, DataSpec and resolved Uri, response headers, event time,
 * load duration and bytes loaded. generateLoadId hands out ids from a process-wide counter, and
 * callers can pass these ids in as loadTaskId.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LoadEventInfo {
    /**
     * Shared by all instances and threads. getAndIncrement yields 0, 1, 2 and so on with no
     * duplicates.
     */
    private static final AtomicLong nextLoadId = new AtomicLong();
    public final long loadDurationMs;
    public final long elapsedRealtimeMs;
    public final long bytesLoaded;
    public final DataSpec dataSpec;
    public final Uri uri;
    public final long loadTaskId;

    public final Map<String, List<String>> responseHeaders;

    /**
     * Short form for a load that has just started: the Uri is taken from the DataSpec, headers are
     * empty, and duration and bytes loaded are both zero.
     */
    public LoadEventInfo(long loadId, DataSpec dataSpec, long elapsedRealtimeMs) {
        this(
                loadId,
                dataSpec,
                dataSpec.uri,
                Collections.emptyMap(),
                /* elapsedRealtimeMs= */ elapsedRealtimeMs,
                /* loadDurationMs= */ 0,
                /* bytesLoaded= */ 0);
    }

    public LoadEventInfo(
            long loadTaskId,
            DataSpec dataSpec,
            Uri uri,
            Map<String, List<String>> responseHeaders,
            long elapsedRealtimeMs,
            long loadDurationMs,
            long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }

    public static long generateLoadId() {
        return nextLoadId.getAndIncrement();
    }
}
