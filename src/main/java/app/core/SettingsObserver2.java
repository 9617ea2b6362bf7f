/*
 * Sets the shared SettingsFlags.changed flag to true on every content change; the handler passed
 * to the constructor is ignored.
 */
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver2 extends ContentObserver {
  SettingsObserver2(Handler handler) {
    super((Handler)null);
  }
  
  @Override
  public final void onChange(boolean selfChange) {
    SettingsFlags.changed.set(true);
  }
}
