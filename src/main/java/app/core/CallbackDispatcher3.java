/*
 * Relays a task's failure to a failure listener on a given executor. onComplete acts only on a
 * failed task and posts a FailureRunnable built from this dispatcher; cancel clears the listener
 * under the lock, after which failures are dropped. The static accessors let other package code
 * read the listener under the same monitor.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * A {@link CancelListener} that dispatches completion listener callbacks in a
 * {@link Executor}.
 */
final class CallbackDispatcher3 implements CancelListener {
  private final Object lock = new Object();
  private final Executor executor;

  @GuardedBy("mLock")
  @Nullable private FailureListener failureListener;

  public CallbackDispatcher3(
      @NonNull Executor executor,
      @NonNull FailureListener failureListener) {
    this.executor = executor;
    this.failureListener = failureListener;
  }

  /**
   * Static accessors for the listener and the lock; a reader of the listener should hold the lock
   * from getLock, since cancel writes the listener under that monitor.
   */
  static FailureListener getFailureListener(CallbackDispatcher3 dispatcher) {
    return dispatcher.failureListener;
  }

  static Object getLock(CallbackDispatcher3 dispatcher) {
    return dispatcher.lock;
  }

  @Override
  public final void cancel() {
    synchronized (lock) {
      failureListener = null;
    }
  }

  @Override
  public final void onComplete(@NonNull Task5 task) {
    // Successful and cancelled tasks are ignored, so only a plain failure is dispatched.
    if (!task.isSuccessful() && !task.isCanceled()) {
      synchronized (lock) {
        if (failureListener == null) {
          return;
        }
      }

      // Submission happens outside the synchronized block, so onComplete does not hold the lock
      // while calling into the executor.
      executor.execute(new FailureRunnable(this));
    }
  }
}
