/*
 * Keeps string parameters and hands out a read-only copy, built on the first request and cached.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParamSnapshot {
   private final Map<String, String> params = new HashMap();
   @Nullable
   private Map<String, String> snapshot;

   public synchronized Map<String, String> getSnapshot() {
      if (this.snapshot == null) {
         // The copy is made once, so callers see params as they were at the first call.
         // Synchronization keeps two threads from building separate snapshots.
         this.snapshot = Collections.unmodifiableMap(new HashMap(this.params));
      }

      return this.snapshot;
   }
}
