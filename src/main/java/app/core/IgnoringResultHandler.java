/*
 * Shared singleton whose onResult only casts its argument to PlayerListener, so any other type
 * throws ClassCastException.
 */
package app.core;

public final class IgnoringResultHandler implements ResultCallback {
  public static final IgnoringResultHandler INSTANCE = new IgnoringResultHandler();

  private IgnoringResultHandler() {}

  @Override
  public final void onResult(Object listener) {
    PlayerListener playerListener = (PlayerListener) listener;
  }
}
