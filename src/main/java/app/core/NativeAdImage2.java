/*
 * Adapts a NativeImage to the NativeAd.Image API by reading the drawable, URI and scale once in
 * the constructor, then calling prepare. Each remote call that throws RemoteException is logged
 * and replaced by a fallback, so construction never fails for that reason.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdImage2 extends NativeAd.Image {
   @Nullable
   private final Drawable drawable;
   private final double scale;
   @Nullable
   private final Uri uri;
   private final NativeImage image;

   public NativeAdImage2(NativeImage image) {
      this.image = image;
      Uri uri = null;
      Drawable drawable;
      try {
         ObjectWrapper wrapper = image.getDrawableWrapper();
         // No wrapper means no drawable; otherwise the unwrapped object is cast to Drawable.
         if (wrapper != null) {
            drawable = (Drawable) ObjectUnwrapper.unwrap(wrapper);
         } else {
            drawable = null;
         }
      } catch (RemoteException e) {
         AdLog.logErrorWithException("", e);
         drawable = null;
      }

      this.drawable = drawable;

      try {
         uri = this.image.getImageUri();
      } catch (RemoteException e) {
         AdLog.logErrorWithException("", e);
      }

      // The Uri stays null when the call failed.
      this.uri = uri;

      double scale;
      try {
         scale = this.image.getImageScale();
      } catch (RemoteException e) {
         AdLog.logErrorWithException("", e);
         // The scale falls back to 1.0.
         scale = 1.0D;
      }

      this.scale = scale;

      try {
         // prepare runs after the values are read, and its failure is only logged.
         this.image.prepare();
      } catch (RemoteException e) {
         AdLog.logErrorWithException("", e);
      }

   }

   @Override
   public final double getScale() {
      // Returns the value cached at construction; later changes on the NativeImage are not seen.
      return this.scale;
   }

   @Override
   @Nullable
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   @Nullable
   public final Drawable getDrawable() {
      return this.drawable;
   }
}
