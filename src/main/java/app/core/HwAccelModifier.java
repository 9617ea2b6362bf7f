/*
 * Writes the hw_accel flag into a Bundle passed as Object, and leaves the bundle untouched when
 * the flag is null.
 */
package app.core;

import android.os.Bundle;

public final class HwAccelModifier implements JsonModifier {
  private final Boolean hwAccel;

  @Override
  public final void modify(Object target) {
    // The target must be a Bundle, or the cast throws ClassCastException.
    final Bundle bundle = (Bundle)target;
    Boolean hwAccel = this.hwAccel;
    if (hwAccel != null) {
      bundle.putBoolean("hw_accel", hwAccel);
    }
  }

  public HwAccelModifier(Boolean hwAccel) {
    this.hwAccel = hwAccel;
  }
}
