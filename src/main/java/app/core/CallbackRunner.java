package app.core;

/**
 * Delegate runnable which invokes a callback.
 */
final class CallbackRunner implements Runnable {

  /**
   * The callback.
   */
  final Callback5 callback;

  /**
   * The dispatcher this runner belongs to.
   */
  final VideoEventDispatcher owner;

  /**
   * Constructs a {@code CallbackRunner} associated with the given dispatcher.
   *
   * @param dispatcher the owning dispatcher
   * @param callback the callback to invoke in {@code run()}
   */
  CallbackRunner(VideoEventDispatcher dispatcher, Callback5 callback) {
    owner = dispatcher;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The callback runs on whatever thread executes this runnable, and any exception it throws
    // propagates there.
    callback.invoke();
  }
}
