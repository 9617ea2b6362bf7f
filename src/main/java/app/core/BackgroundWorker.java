/*
 * Runs submitted callables one after another on a given executor by chaining each one onto the
 * task left by the previous submission. A shared tail task, read and replaced under a lock, makes
 * the run order match the order of submission. The constructor's first queued job marks the thread
 * that runs it through a thread-local, so checkOnBackgroundThread can assert that a caller is on
 * that thread.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class BackgroundWorker
{
  /**
   * Starts as a task already holding null, so the first submission has something to chain onto.
   */
  private Task5<Void> tail = TaskFactory.forValue(null);
  private final Object lock = new Object();
  /**
   * Set only on the thread that ran the constructor's job; every other thread reads null here,
   * which counts as false.
   */
  private final ThreadLocal<Boolean> backgroundThreadFlag = new ThreadLocal();
  private final Executor executor;
  
  public BackgroundWorker(Executor paramExecutor)
  {
    executor = paramExecutor;
    // Only the thread that runs this job gets the flag; if the executor uses several threads, jobs
    // on the other threads fail checkOnBackgroundThread.
    executor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        backgroundThreadFlag.set(Boolean.TRUE);
      }
    });
  }
  
  private boolean isOnBackgroundThread()
  {
    return Boolean.TRUE.equals(backgroundThreadFlag.get());
  }
  
  /**
   * The continuation ignores the preceding task and just calls the callable, so a job never sees
   * the previous job's result.
   */
  private <T> Continuation<Void, T> toContinuation(final Callable<T> callable)
  {
    return new Continuation<Void, T>()
    {
      @Override
      public T then(@NonNull Task5<Void> task)
        throws Exception
      {
        return callable.call();
      }
    };
  }
  
  /**
   * Chains a continuation that returns null, so the next tail never carries the previous job's
   * value or type.
   */
  private <T> Task5<Void> updateTail(Task5<T> task)
  {
    return task.continueWith(executor, new Continuation<T, Void>()
    {
      @Override
      public Void then(@NonNull Task5<T> previous)
        throws Exception
      {
        return null;
      }
    });
  }
  
  public void checkOnBackgroundThread()
  {
    if (isOnBackgroundThread()) {
      return;
    }
    throw new IllegalStateException("Not running on background worker thread as intended.");
  }
  
  Task5<Void> execute(final Runnable runnable)
  {
    return submit(new Callable<Void>()
    {
      @Override
      public Void call()
        throws Exception
      {
        runnable.run();
        return null;
      }
    });
  }
  
  public Executor getExecutor()
  {
    return executor;
  }
  
  public <T> Task5<T> submit(Callable<T> callable)
  {
    synchronized (lock)
    {
      // Reading and replacing tail inside the lock keeps two concurrent submits from chaining onto
      // the same tail, which would let them run in either order.
      Task5 task = tail.continueWith(executor, toContinuation(callable));
      tail = updateTail(task);
      return task;
    }
  }
  
  public <T> Task5<T> submitChained(Callable<Task5<T>> callable)
  {
    synchronized (lock)
    {
      // Same as submit, but the callable yields a task rather than a value, so continueWithTask is
      // used instead of continueWith.
      Task5 task = tail.continueWithTask(executor, toContinuation(callable));
      tail = updateTail(task);
      return task;
    }
  }
}
