/*
 * Wraps a CompletionListener as a Runnable. Each run() call forwards to onComplete().
 */
package app.core;

final class RunnableDelegate implements Runnable {

  private final CompletionListener listener;

  public RunnableDelegate(CompletionListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.onComplete();
  }
}
