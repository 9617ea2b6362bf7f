/*
 * Immutable holder for a result, its Callback and a String key. The constructor takes them in the
 * order result, callback, key.
 */
package app.core;

public final class ResultEntry {
  public final String key;
  public final Callback callback;
  public final Object result;

  public ResultEntry(final Object result, final Callback callback, final String key) {
    this.result = result;
    this.callback = callback;
    this.key = key;
  }
}
