package app.core;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A collection of utility methods for working with {@link Task5} instances. */
public final class TaskUtils {

  /**
   * Listeners run on this separate executor. The awaiting thread, even the main thread, can block
   * on the latch while the listener still runs and counts it down.
   */
  private static final ExecutorService AWAIT_EXECUTOR =
      ExecutorHelper.newNamedExecutor("awaitEvenIfOnMainThread task continuation executor");

  /**
   * Waits up to 4 seconds for the task to complete.
   *
   * <p>It will return the result of the task, or throw a CancellationException if it was canceled,
   * an IllegalStateException if it failed, or a TimeoutException otherwise.
   */
  public static <T> T await(Task5<T> task) throws InterruptedException, TimeoutException {
    final CountDownLatch latch = new CountDownLatch(1);
    task.addOnCompleteListener(AWAIT_EXECUTOR, t -> countDownLatch(latch, t));
    // Time out so that we do not block forever.
    latch.await(4, TimeUnit.SECONDS);

    // The return value of latch.await is ignored and the task state decides the outcome. Checks
    // run in this order: success, cancellation, failure. A task still running after 4 seconds
    // leads to TimeoutException.
    if (task.isSuccessful()) {
      return task.getResult();
    } else if (task.isCanceled()) {
      throw new CancellationException("Task is already canceled");
    } else if (task.hasException()) {
      throw new IllegalStateException(task.getException());
    } else {
      throw new TimeoutException();
    }
  }

  /**
   * A Task wrapper around the provided Callable.  Executed using the given [executor].
   */
  public static <T> Task5<T> callAsync(
      Executor executor, 
      final Callable<Task5<T>> callable) {
    final TaskWrapper<T> wrapper = new TaskWrapper<>();
    executor.execute(
        new Runnable() {
          @Override
          public void run() {
            // A failure in call() itself and a failure of the returned task both end up as an
            // exception on the wrapper.
            try {
              Task5<T> task = callable.call();
              task.addOnCompleteListener(
                  new Continuation<T, Void>() {
                    @Override
                    public Void then(@NonNull Task5<T> task) throws Exception {
                      if (task.isSuccessful()) {
                        wrapper.setResult(task.getResult());
                      } else {
                        wrapper.setException(task.getException());
                      }

                      return null;
                    }
                  });
            } catch (Exception e) {
              wrapper.setException(e);
            }
          }
        });
    return wrapper.getTask();
  }

  /**
   * Returns a task that completes with the outcome of whichever of the two tasks completes first.
   */
  public static <T> Task5<T> firstCompleted(Task5<T> task1, Task5<T> task2) {
    final TaskWrapper<T> wrapper = new TaskWrapper<>();
    // Both tasks share one continuation. The wrapper keeps the first outcome that arrives, and the
    // later one reaches it only through trySetResult or trySetException.
    Continuation<T, Void> continuation = task -> forwardResult(wrapper, task);

    task1.addOnCompleteListener(continuation);
    task2.addOnCompleteListener(continuation);
    return wrapper.getTask();
  }

  /**
   * Like {@link #firstCompleted}, with the continuations run on the given {@link Executor}.
   */
  public static <T> Task5<T> firstCompletedOn(Executor executor, Task5<T> task1, Task5<T> task2) {
    final TaskWrapper<T> wrapper = new TaskWrapper<>();
    Continuation<T, Void> continuation = task -> forwardOutcome(wrapper, task);

    task1.addOnCompleteListener(executor, continuation);
    task2.addOnCompleteListener(executor, continuation);
    return wrapper.getTask();
  }

  private static <T> Void forwardOutcome(TaskWrapper<T> wrapper, Task5<T> task) throws Exception {
    if (task.isSuccessful()) {
      wrapper.trySetResult(task.getResult());
    } else {
      // A failed task must carry an exception; requireNonNull throws NullPointerException when it
      // does not.
      wrapper.trySetException(Objects.requireNonNull(task.getException()));
    }
    return null;
  }

  private static <T> Void forwardResult(TaskWrapper<T> wrapper, Task5<T> task) throws Exception {
    if (task.isSuccessful()) {
      wrapper.trySetResult(task.getResult());
    } else {
      wrapper.trySetException(Objects.requireNonNull(task.getException()));
    }
    return null;
  }

  /**
   * Returns null only to fit the continuation shape, since await reads the outcome from the task
   * itself.
   */
  private static Object countDownLatch(CountDownLatch latch, Task5 task) throws Exception {
 latch.countDown();
     return null;
}
}
