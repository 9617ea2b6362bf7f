/*
 * Discards every logged throwable and message, and ignores the log rate too.
 */
package app.core;

public final class NoOpLogger implements Logger {

  @Override
  public final void log(Throwable e, String event, float logRate) {
    // do nothing.
  }

  @Override
  public final void log(Throwable t, String contextMessage) {
    // do nothing
  }
}
