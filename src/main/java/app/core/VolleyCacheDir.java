/*
 * Supplies a volley subdirectory of the context's cache directory, built lazily and then reused.
 */
package app.core;

import android.content.Context;

import java.io.File;

final class VolleyCacheDir implements CacheDirSupplier {
   final Context context;
   private File cacheDir = null;

   VolleyCacheDir(Context context) {
      this.context = context;
   }

   @Override
   public final File getCacheDir2() {
      if (this.cacheDir == null) {
         // Builds only a File path; no directory is created on disk here.
         this.cacheDir = new File(this.context.getCacheDir(), "volley");
      }

      return this.cacheDir;
   }
}
