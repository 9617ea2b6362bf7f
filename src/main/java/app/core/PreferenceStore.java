/*
 * Keeps a load callback and a cache key given at construction; the class body does nothing else
 * with them.
 */
package app.core;

public class PreferenceStore implements Storage {
  private LoadCallback<CacheKey, Object> callback;
  private CacheKey key;

  public PreferenceStore(LoadCallback<CacheKey, Object> callback, CacheKey key) {
    this.callback = callback;
    this.key = key;
  }
}
