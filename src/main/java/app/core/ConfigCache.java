/*
 * Keeps per-source maps that are cleared whenever a different ByteSource is set.
 */
package app.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ConfigCache {
    private final ExtractorsFactory7 extractorsFactory;
    private ByteSource lastConfig;
    private final Map cache;
    private final Set seen;
    private final Map lookup;

    public ConfigCache(
            final ExtractorsFactory7 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
        this.cache = new HashMap();
        this.seen = new HashSet();
        this.lookup = new HashMap();
    }

    public final void setSource(final ByteSource source) {
        // Compared by reference, so setting the same object again keeps the cache. cache and
        // lookup are cleared, but seen is kept.
        if (source != this.lastConfig) {
            this.lastConfig = source;
            this.cache.clear();
            this.lookup.clear();
        }

    }
}
