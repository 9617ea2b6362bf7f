/*
 * Tracks the largest content length reported by a set of header sources. Sources are queued with
 * addSource, and getContentLength reads them lazily. A source is dropped once its headers have
 * been read. A source whose headers are still null stays queued, and a later call tries it again.
 * maxLength starts at 0 and only ever grows, so the result is the maximum over every header seen
 * so far.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContentLengthTracker {
    private long maxLength;
    private final ArrayList sources = new ArrayList();

    /**
     * Checks each entry's key for content-length, ignoring case, and parses the first value as a
     * long. A key that isn't a string, a null or empty value list, or a number that won't parse
     * throws a RuntimeException, which is swallowed. Example: headers reading 100 and then 250
     * give 250.
     */
    final long getContentLength() {
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            Map headers = ((HeaderProvider) it.next()).getHeaders();
            if (headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    try {
                        if ("content-length".equalsIgnoreCase((String) entry.getKey())) {
                            this.maxLength = Math.max(this.maxLength, Long.parseLong((String) ((List) entry.getValue()).get(0)));
                        }
                    } catch (RuntimeException unused) {
                    }
                }
                // Only sources whose headers were available are removed, so a null-header source
                // is asked again on the next call.
                it.remove();
            }
        }
        return this.maxLength;
    }

    final void addSource(HeaderProvider provider) {
        this.sources.add(provider);
    }
}
