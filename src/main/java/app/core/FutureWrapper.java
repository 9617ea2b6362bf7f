/*
 * Delegates every FutureResult call to the wrapped future: cancelling, state checks, blocking gets
 * and listener registration. It also carries a value and a tag of its own. The wrapper adds no
 * state beyond those two fields, so completion and cancellation are entirely those of the
 * delegate.
 */
package app.core;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future that delegates all {@link FutureResult} methods to a wrapped {@link FutureResult} and
 * carries a value and a tag.
 */
public final class FutureWrapper implements FutureResult {
  private final Object value;
  private final String tag;
  private final FutureResult future;

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    return future.cancel(mayInterruptIfRunning);
  }

  @Override
  public final boolean isCancelled() {
    return future.isCancelled();
  }

  @Override
  public final boolean isDone() {
    return future.isDone();
  }

  @Override
  public final Object get() throws ExecutionException, InterruptedException {
    return future.get();
  }

  @Override
  public final Object get(long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    return future.get(timeout, unit);
  }

  @Override
  public final void addListener(Runnable listener, Executor executor) {
    future.addListener(listener, executor);
  }

  @Override
  public final String toString() {
    // The identity hash tells apart wrappers that share a tag; for example, the tag "load" gives
    // "load@" followed by that number.
    return this.getTag() + "@" + System.identityHashCode(this);
  }

  public final Object getValue() {
    return this.value;
  }

  public final String getTag() {
    return this.tag;
  }

  /**
   * Under the androidx annotation, 3 marks this constructor as meant to be package-private outside
   * tests.
   */
  @VisibleForTesting(
      otherwise = 3)
  public FutureWrapper(Object value, String tag, FutureResult future) {
    this.value = value;
    this.tag = tag;
    this.future = future;
  }
}
