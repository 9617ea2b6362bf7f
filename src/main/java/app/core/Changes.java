package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Edits to apply to a {@link PreferenceMap}: keys to remove, then values to put. */
public final class Changes {
  private final Map<String, Object> updates = new HashMap<>();
  private final List<String> removedKeys = new ArrayList<>();

  /** Puts a value (String, Long or byte[]); a later remove of the same key is undone. */
  public Changes set(String key, Object value) {
    removedKeys.remove(key);
    updates.put(key, value);
    return this;
  }

  public Changes remove(String key) {
    updates.remove(key);
    removedKeys.add(key);
    return this;
  }

  public Map<String, Object> getUpdates() {
    return Collections.unmodifiableMap(updates);
  }

  public List<String> getRemovedKeys() {
    return Collections.unmodifiableList(removedKeys);
  }
}
