/*
 * Caches Glide LoadPath objects keyed by data, resource and transcode class. A missing path is
 * stored as the shared EMPTY sentinel, so a cached "no path" can be told apart from a key never
 * stored. Lookups reuse one MultiClassKey held in an AtomicReference so they avoid allocating per
 * call. put always creates a fresh key because a stored key must never be changed afterwards. All
 * map access synchronizes on the map.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
   private final AtomicReference<MultiClassKey> keyRef = new AtomicReference();
   private static final com.bumptech.glide.load.engine.LoadPath<?, ?, ?> EMPTY = new com.bumptech.glide.load.engine.LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new PassThroughTranscoder(), null)), null);
   private final ArrayMap<MultiClassKey, com.bumptech.glide.load.engine.LoadPath<?, ?, ?>> entries = new ArrayMap();

   private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
      // getAndSet(null) takes the spare key for this thread alone; a concurrent lookup finds null
      // and allocates its own, so two threads never change the same key.
      MultiClassKey key = this.keyRef.getAndSet(null);
      if (key == null) {
         key = new MultiClassKey();
      }

      key.set(dataClass, resourceClass, transcodeClass);
      return key;
   }

   /**
    * get returns null for a key that was never stored and EMPTY for a stored miss; this check
    * separates the two.
    */
   public boolean isEmptyPath(@Nullable com.bumptech.glide.load.engine.LoadPath<?, ?, ?> path) {
      return EMPTY.equals(path);
   }

   @Nullable
   public <Data, TResource, Transcode> com.bumptech.glide.load.engine.LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
      MultiClassKey key = this.getKey(dataClass, resourceClass, transcodeClass);
      com.bumptech.glide.load.engine.LoadPath path;
      synchronized (this.entries) {
         path = this.entries.get(key);
      }
      // the key is handed back for reuse by the next lookup
      this.keyRef.set(key);
      return path;
   }

   public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable com.bumptech.glide.load.engine.LoadPath<?, ?, ?> path) {
      synchronized (this.entries) {
         this.entries.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY : path);
      }
   }
}
