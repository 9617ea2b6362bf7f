package app.core;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Immutable data class that wraps media metadata.
 */
@AutoValue
public abstract class MediaInfo2 {

  public abstract String getTitle();

  public abstract Payload getSource();

  public abstract long getTimestamp();

  @Nullable
  public abstract Integer getDuration();

  public abstract long getSize();

  protected abstract Map<String, String> getExtrasMap();

  public final String getString(String key) {
    String value = getExtrasMap().get(key);
    // A missing key returns an empty string, never null.
    return value == null ? "" : value;
  }

  public final int getInt(String key) {
    String value = getExtrasMap().get(key);
    // A missing key gives 0; a stored value that is not a valid integer throws
    // NumberFormatException.
    return value == null ? 0 : Integer.valueOf(value);
  }

  public final long getLong(String key) {
    String value = getExtrasMap().get(key);
    // Same rule as getInt, parsed as a long.
    return value == null ? 0L : Long.valueOf(value);
  }

  /**
   * Returns an <b>immutable</b> map of extras that can be associated with the media.
   */
  public final Map<String, String> getExtras() {
    // Read-only view over this instance's map.
    return Collections.unmodifiableMap(getExtrasMap());
  }

  public Builder toBuilder() {
    // The extras are copied into a new HashMap, so edits through the returned builder do not reach
    // this instance.
    return new AutoValue_MediaInfo2.Builder()
        .setTitle(getTitle())
        .setDuration(getDuration())
        .setSource(getSource())
        .setTimestamp(getTimestamp())
        .setSize(getSize())
        .setExtrasMap(new HashMap<>(getExtrasMap()));
  }

  public static Builder builder() {
    // The builder starts with an empty mutable map, so the put methods work before setExtrasMap is
    // called.
    return new AutoValue_MediaInfo2.Builder().setExtrasMap(new HashMap<>());
  }

  /**
   * Builder class that is used to construct new instances of {@link MediaInfo2}.
   */
  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setTitle(String title);

    public abstract Builder setSource(Payload source);

    public abstract Builder setDuration(Integer duration);

    public abstract Builder setTimestamp(long timestamp);

    public abstract Builder setSize(long size);

    /**
     * Adds a mapping from the specified key to the specified String value, {@code rvalue},
     * into the extras map data. If the extras map previously contained a mapping for the key,
     * the old value is replaced.
     */
    public final Builder putString(String key, String rvalue) {
      getExtrasMap().put(key, rvalue);
      return this;
    }

    /**
     * Adds a mapping from the specified key to the specified int value, {@code rvalue},
     * into the extras map data. If the extras map previously contained a mapping for the key,
     * the old value is replaced.
     */
    public final Builder putInt(String key, int rvalue) {
      // Numbers are stored as decimal strings that getInt and getLong parse back; for example 42
      // is stored as "42".
      getExtrasMap().put(key, String.valueOf(rvalue));
      return this;
    }

    /**
     * Adds a mapping from the specified key to the specified long value, {@code rvalue},
     * into the extras map data. If the extras map previously contained a mapping for the key,
     * the old value is replaced.
     */
    public final Builder putLong(String key, long rvalue) {
      getExtrasMap().put(key, String.valueOf(rvalue));
      return this;
    }

    protected abstract Map<String, String> getExtrasMap();

    protected abstract Builder setExtrasMap(Map<String, String> extras);

    abstract MediaInfo2 autoBuild();

    public MediaInfo2 build() {
      MediaInfo2 built = autoBuild();
      setExtrasMap(new HashMap<>(getExtrasMap()));
      return built;
    }
  }

}
