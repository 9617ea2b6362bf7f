/*
 * Reads typed values from the preferences behind a PreferenceStore2 and falls back to a second
 * stored form when the first read hits a ClassCastException. Doubles fall back to a parsed string,
 * longs fall back to an int, and booleans fall back to a parsed string. Strings are read directly
 * with no fallback.
 */
package app.core;

final class PreferenceValueReader implements PreferenceValueSource {
  final PreferenceStore2 store;

  /**
   * The value passes through float in both directions, so a default of 0.1 comes back as about
   * 0.10000000149. The string fallback uses Double.valueOf, which throws NumberFormatException on
   * text that is not a number.
   */
  @Override public final Double readDouble(String key, double default_value) {
    try {
      return (double) PreferenceStore2.prefs(store).getFloat(key, (float) default_value);
    } catch (ClassCastException e) {
      // stored as a string instead of a float
      return Double.valueOf(PreferenceStore2.prefs(store).getString(key, String.valueOf(default_value)));
    }
  }

  @Override public final Long readLong(String key, long default_value) {
    try {
      return PreferenceStore2.prefs(store).getLong(key, default_value);
    } catch (ClassCastException e) {
      // Reached when the stored value is not a long. An int stored under the key is widened to
      // long, and the default is narrowed to int for this call.
      return (long) PreferenceStore2.prefs(store).getInt(key, (int) default_value);
    }
  }

  @Override public final Boolean readBoolean(String key, boolean default_value) {
    try {
      return PreferenceStore2.prefs(store).getBoolean(key, default_value);
    } catch (ClassCastException e) {
      // Boolean.valueOf gives true only for the text true in any letter case, so any other stored
      // string reads as false.
      return Boolean.valueOf(PreferenceStore2.prefs(store).getString(key, String.valueOf(default_value)));
    }
  }

  PreferenceValueReader(PreferenceStore2 preferenceStore) {
    store = preferenceStore;
  }

  @Override public final String readString(String key, String default_value) {
    return PreferenceStore2.prefs(store).getString(key, default_value);
  }
}
