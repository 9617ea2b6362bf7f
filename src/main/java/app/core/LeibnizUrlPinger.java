/*
 * Pings URLs. It answers true at once for the oda scheme and delegates every other URL to the
 * parent's ping.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public final class LeibnizUrlPinger extends SignalGenerator {
    private final LeibnizConfig config;

    @Override
    @WorkerThread
    public final boolean ping(String url) {
        AdLog.logInfo("LeibnizHttpUrlPinger pinging URL: " +url);
        // A URL with no scheme parses to a null scheme, which fails this check and falls back to
        // the parent.
        if ("oda".equals(Uri.parse(url).getScheme())) {
            return true;
        } else {
            // Fall back to traditional URL pinging
            AdLog.logInfo("URL does not match oda:// scheme, falling back on HttpUrlPinger");
            return super.ping(url);
        }

    }

    public LeibnizUrlPinger(LeibnizConfig config, @Nullable String userAgent) {
        super(userAgent);
        this.config = config;
    }
}
