/*
 * Writes an optional string into a Bundle that arrives as a plain object, which must be a Bundle
 * or the cast throws.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class BundleStringWriter implements JsonModifier {

  private final @Nullable String value;

  public BundleStringWriter(@Nullable String s) {
    value = s;
  }

  @Override
  public final void modify(Object object) {
    Bundle bundle = (Bundle) object;
    // A null value leaves the bundle untouched, so an existing "arek" entry is kept.
    if (value != null) {
      bundle.putString("arek", value);
    }
  }
}
