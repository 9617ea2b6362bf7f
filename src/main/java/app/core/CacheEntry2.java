/*
 * Cached response record holding the body, headers and timing fields.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntry2 {
    public byte[] data;
    public String etag;
    public Map responseHeaders = Collections.emptyMap();
    public List allResponseHeaders;
    public long serverDate;
    public long lastModified;
    public long ttl;
    public long softTtl;

    final boolean isExpired(long currentTime) {
        // The comparison is strict: with ttl 1000, time 1000 is not yet expired.
        return this.ttl < currentTime;
    }
}
