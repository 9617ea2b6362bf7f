/*
 * Immutable holder for an Android media-metrics LogSessionId, usable only on API 31 and above,
 * with NONE as the shared empty value.
 */
package app.core;

import android.media.metrics.LogSessionId;

import androidx.annotation.RequiresApi;

/**
 * Holds a log session id.
 */
@RequiresApi(31)
final class LogSessionWrapper {

    public final LogSessionId logSessionId;

    /**
     * Shared instance wrapping the platform's "no session" id, so callers need not create their
     * own.
     */
    public static final LogSessionWrapper NONE =
            new LogSessionWrapper(LogSessionId.LOG_SESSION_ID_NONE);

    public LogSessionWrapper(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }

}
