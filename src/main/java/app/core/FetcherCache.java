/*
 * Caches one ResultEntry per key. The first create() for a key parses the JSON into an
 * AdClientProxy and wraps it with a fresh AdEventForwarder5; later calls return that same entry.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfek;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

/**
 * 缓存工厂
 */
public final class FetcherCache implements AdapterCreator {
   @GuardedBy("this")
   private final Map cache = new HashMap();
   /** json解析程序 */
   private final JsonParser parser;

   public FetcherCache(JsonParser parser) {
      this.parser = parser;
   }

   @Override
   @Nullable
   public final ResultEntry create(String key, JSONObject json) throws zzfek {
      // Lookup and insert run under one lock on this, so concurrent callers with the same key
      // parse only once. JSON passed for an already cached key is ignored, and if parsing throws,
      // nothing is stored.
      synchronized(this) {
         ResultEntry entry = (ResultEntry)this.cache.get(key);
         if (entry == null) {
            AdClientProxy client = this.parser.parse(key, json);
            entry = new ResultEntry(client, new AdEventForwarder5(), key);
            this.cache.put(key, entry);
         }

         return entry;
      }
   }
}
