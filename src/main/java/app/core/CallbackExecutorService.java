/*
 * ExecutorService whose extra submit methods return a FutureResult for a Runnable or a Callable.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Executor service with callback support
 */
public interface CallbackExecutorService extends ExecutorService {
  FutureResult submitRunnable(Runnable runnable);

  FutureResult submitCallable(Callable callable);
}
