/*
 * Values are stored as bytes: longs as 8 big-endian bytes, strings as UTF-8, byte arrays as given.
 * Reads decode on demand. withChanges copies the map, removes keys, then encodes and adds updates,
 * and returns this same instance when the contents are unchanged. Equality compares bytes, and the
 * hash is a cached sum over entries.
 */
package app.core;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Immutable map of encoded values. */
public final class PreferenceMap implements KeyValueStore {

  /** An empty {@link PreferenceMap}. */
  public static final PreferenceMap EMPTY = new PreferenceMap(Collections.emptyMap());

  /**
   * An unmodifiable view of the caller's map, so that map must not change afterwards or contents
   * and the cached hash diverge.
   */
  private final Map<String, byte[]> values;

  // Lazily initialized.
  private int cachedHash;

  public PreferenceMap() {
    this(Collections.emptyMap());
  }

  public PreferenceMap(Map<String, byte[]> values) {
    this.values = Collections.unmodifiableMap(values);
  }

  /** Returns the stored {@code long} value for the given key, or {@code defaultValue} if absent. */
  @Override
  public final long getLong(String key, long defaultValue) {
    @Nullable byte[] existingValue = values.get(key);
    // ByteBuffer reads big-endian by default. A value shorter than 8 bytes throws
    // BufferUnderflowException.
    return existingValue != null ? ByteBuffer.wrap(existingValue).getLong() : defaultValue;
  }

  /**
   * Returns the stored {@link String} value for the given key, or {@code defaultValue} if absent.
   */
  @Override
  @Nullable
  public final String getString(String key, @Nullable String defaultValue) {
    @Nullable byte[] existingValue = values.get(key);
    return existingValue != null
        ? new String(existingValue, com.google.common.base.Charsets.UTF_8)
        : defaultValue;
  }

  /** Returns a {@link Set} of {@code Map.Entry} pairs. */
  public Set<Map.Entry<String, byte[]>> entrySet2() {
    return values.entrySet();
  }

  /**
   * Applies changes to this {@link PreferenceMap}.
   *
   * @param changes The changes to make.
   * @return The resulting map.
   */
  public PreferenceMap withChanges(Changes changes) {
    Map<String, byte[]> mergedValues = applyChanges(values, changes);
    // When nothing changed, this instance is reused; for example, removing an absent key returns
    // the same object.
    return sameEntries(values, mergedValues) ? this : new PreferenceMap(mergedValues);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    PreferenceMap that = (PreferenceMap) other;
    return sameEntries(this.values, that.values);
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a map whose hash is truly 0, such as EMPTY, recomputes on every
    // call.
    if (cachedHash == 0) {
      int result = 0;
      // Not order-sensitive.
      for (Map.Entry<String, byte[]> entry : values.entrySet()) {
        // Arrays.hashCode hashes array contents, which matches the byte comparison in equals.
        result += entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue());
      }
      cachedHash = result;
    }
    return cachedHash;
  }

  private static Map<String, byte[]> applyChanges(
      Map<String, byte[]> values, Changes changes) {
    // Removals run before updates, so a key that is both removed and updated keeps the update.
    HashMap<String, byte[]> newValues = new HashMap<>(values);
    removeKeys(newValues, changes.getRemovedKeys());
    putAllEncoded(newValues, changes.getUpdates());
    return newValues;
  }

  private static boolean sameEntries(
      Map<String, byte[]> values1, Map<String, byte[]> values2) {
    // Same size plus matching bytes for every key of the first map means the key sets are equal; a
    // key missing from the second map gives null, which fails Arrays.equals.
    if (values1.size() != values2.size()) {
      return false;
    }
    for (Map.Entry<String, byte[]> entry : values1.entrySet()) {
      if (!Arrays.equals(entry.getValue(), values2.get(entry.getKey()))) {
        return false;
      }
    }
    return true;
  }

  private static void removeKeys(HashMap<String, byte[]> map, List<String> keys) {
    for (int i = 0; i < keys.size(); i++) {
      map.remove(keys.get(i));
    }
  }

  private static void putAllEncoded(
      HashMap<String, byte[]> map, Map<String, Object> updates) {
    for (Map.Entry<String, Object> entry : updates.entrySet()) {
      map.put(entry.getKey(), toBytes(entry.getValue()));
    }
  }

  /**
   * For example, 5L becomes seven zero bytes then 5. Byte arrays are stored without copying, and
   * any other type, including Integer or null, throws IllegalArgumentException.
   */
  private static byte[] toBytes(Object object) {
    if (object instanceof Long) {
      return ByteBuffer.allocate(8).putLong((Long) object).array();
    }
    if (object instanceof String) {
      return ((String) object).getBytes(com.google.common.base.Charsets.UTF_8);
    }
    if (object instanceof byte[]) {
      return (byte[]) object;
    }
    throw new IllegalArgumentException();
  }
}
