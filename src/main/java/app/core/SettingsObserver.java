/*
 * Content observer that refreshes SettingsCache on every change notification. It is constructed
 * with a null handler, and the watcher and handler arguments go unused.
 */
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
   SettingsObserver(SettingsWatcher watcher, Handler handler) {
      super((Handler)null);
   }

   @Override
   public final void onChange(boolean selfChange) {
      SettingsCache.refresh();
   }
}
