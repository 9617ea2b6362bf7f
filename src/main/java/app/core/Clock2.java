package app.core;

/**
 * Interface representing a clock, which can be used to query for the current time.
 *
 */
public interface Clock2 {
  /**
   * Returns the current time.
   *
   * @return The current time.
   */
  long currentTime();
}
