/*
 * Switches from one DRM session reference to another. When the two differ, ¢(null) is called on
 * the new session before £(null) on the previous one. Either side may be null, and identical
 * references, including two nulls, do nothing.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionReplacer {
   public static void replace(@Nullable DrmSession previousSession, @Nullable DrmSession newSession) {
      if (previousSession != newSession) {
         if (newSession != null) {
            newSession.¢(null);
         }

         if (previousSession != null) {
            previousSession.£(null);
         }

      }
   }
}
