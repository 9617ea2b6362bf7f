/*
 * Lazily copies its internal map into an unmodifiable snapshot on the first getSnapshot call and
 * returns that same cached snapshot afterwards.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapSnapshotHolder {
    private final Map map = new HashMap();
    @Nullable
    private Map snapshot;

    /**
     * Synchronized so that concurrent first calls build only one copy. Later changes to map do not
     * show up in the cached snapshot.
     */
    public final synchronized Map getSnapshot() {
        if (this.snapshot == null) {
            this.snapshot = Collections.unmodifiableMap(new HashMap(this.map));
        }
        return this.snapshot;
    }
}
