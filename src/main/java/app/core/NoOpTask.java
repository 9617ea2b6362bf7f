/*
 * A Runnable whose run does nothing. It keeps its owner and name, and discards both cookie
 * arguments.
 */
package app.core;

final class NoOpTask implements Runnable {
  final VideoEventDispatcher owner;
  final String name;

  NoOpTask(VideoEventDispatcher owner, String name, long callbackCookie, long innerStateCookie) {
    this.owner = owner;
    this.name = name;
  }

  @Override
  public final void run() {
  }
}
