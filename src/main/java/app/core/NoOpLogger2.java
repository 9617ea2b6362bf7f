package app.core;

/** Logger that does nothing. */
public class NoOpLogger2 {
  /**
   * msg is discarded; calls produce no output and no side effect.
   */
  public static void log(String msg) {}
}
