/*
 * Writes the stored JSON object into a target JSONObject under the key cache_state. A
 * JSONException is logged and swallowed rather than rethrown.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheStateWriter implements JsonModifier {
   private final JSONObject cacheState;

   @Override
   public final void modify(Object target) {
      // The target must be a JSONObject, or the cast throws ClassCastException before any write.
      JSONObject json = (JSONObject)target;

      try {
         json.put("cache_state", this.cacheState);
      } catch (JSONException e) {
         DebugLogger.logLongMessage("Unable to get cache_state");
      }

   }

   public CacheStateWriter(JSONObject cacheState) {
      this.cacheState = cacheState;
   }
}
