/*
 * Resource wrapper for a Drawable that reports its runtime class and an estimated byte size, and
 * frees nothing on recycle.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class DrawableResource extends DrawableResource2 {
   private DrawableResource(Drawable drawable) {
      super(drawable);
   }

   @Nullable
   static Resource<Drawable> wrap(@Nullable Drawable drawable) {
      // A null drawable gives null rather than a wrapper.
      return (Resource)(drawable != null?new DrawableResource(drawable):null);
   }

   @Override
   @NonNull
   public Class<Drawable> getResourceClass() {
      return (Class<Drawable>)((Drawable)this.drawable).getClass();
   }

   @Override
   public int getSize() {
      // Estimates 4 bytes per pixel with a floor of 1. A 10x20 drawable gives 800. A drawable
      // without intrinsic size reports -1, so -1 * 100 * 4 = -400 becomes 1.
      return Math.max(1, ((Drawable)this.drawable).getIntrinsicWidth() * ((Drawable)this.drawable).getIntrinsicHeight() * 4);
   }

   @Override
   public void recycle() {
   }
}
