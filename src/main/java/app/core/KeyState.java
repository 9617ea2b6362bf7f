package app.core;

/**
 * Immutable pair of a state code and a timestamp, both set once in the constructor.
 */
public final class KeyState {
  private final int state;
  private final long timestamp;

  KeyState(int state, long timestamp, KeyStateMarker marker) {
    this.state = state;
    this.timestamp = timestamp;
  }

  /** Get the current state */
  static int getState(KeyState keyState) {
    return keyState.state;
  }

  /** Get the timestamp */
  static long getTimestamp(KeyState keyState) {
    return keyState.timestamp;
  }
  /** True for states 0 and 1. */
  public final boolean isUsable() {
    return state == 0 || state == 1;
  }
}
