package app.core;

import androidx.annotation.Nullable;

/**
 * Lookup of string and long values by key, with defaults.
 */
public interface KeyValueStore {
  /**
   * Returns null only where the store yields no value and defaultValue is null.
   */
  @Nullable
  String getString(  String key,  @Nullable String defaultValue);

  long getLong(  String key, long defaultValue);
}
