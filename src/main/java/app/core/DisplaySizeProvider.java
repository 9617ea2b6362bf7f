/*
 * Fills a target's size from the window manager's default display. The factory returns null when
 * the window service is unavailable, so callers must handle a missing provider. release has an
 * empty body.
 */
package app.core;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

final class DisplaySizeProvider implements DisplayProvider {
   private final WindowManager windowManager;

   @Override
   public final void apply(DisplayTarget target) {
      Display display = this.windowManager.getDefaultDisplay();
      DisplayMetricsHelper.populate(target.size, display);
   }

   private DisplaySizeProvider(WindowManager windowManager) {
      this.windowManager = windowManager;
   }

   @Nullable
   public static DisplayProvider create(Context context) {
      WindowManager manager = (WindowManager)context.getSystemService("window");
      if (manager != null) {
         return new DisplaySizeProvider(manager);
      }
      return null;
   }

   @Override
   public final void release() {
   }
}
