/*
 * Static helpers for dispatching work: a lazily started background HandlerThread, a main-thread
 * Handler, and two ThreadPoolExecutors sized from the CPU count. Both pools share one bounded
 * queue and a discard-oldest policy, so CPU and IO tasks compete for the same 1024 slots. The
 * run-on-pool helpers only hand work to a pool when called from the main thread; called from any
 * other thread, they run it inline.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
   private static final int cpuCount = Runtime.getRuntime().availableProcessors();
   private static final int cpuCorePoolSize;
   private static final int cpuMaxPoolSize;
   private static final ThreadPools.NamedThreadFactory cpuThreadFactory;
   private static final int ioCorePoolSize;
   private static final int ioMaxPoolSize;
   private static final ThreadPools.NamedThreadFactory ioThreadFactory;
   /**
    * Shared by both executors, so a task queued through one pool may be taken by a worker of
    * either pool.
    */
   private static final BlockingQueue<Runnable> taskQueue;
   private static final RejectedExecutionHandler rejectedHandler;
   private static final ThreadPoolExecutor cpuExecutor;
   private static final ThreadPoolExecutor ioExecutor;
   public static Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Both fields are volatile so that the unsynchronized null check in postWithCallback sees a
    * thread and handler published by ensureBackgroundThread.
    */
   private static volatile HandlerThread backgroundThread;
   private static volatile Handler backgroundHandler;

   /**
    * Synchronized, with each field checked separately, so concurrent first callers create only one
    * thread and one handler.
    */
   private static synchronized void ensureBackgroundThread() {
      if (backgroundThread == null) {
         backgroundThread = new HandlerThread("background");
         backgroundThread.start();
      }

      if (backgroundHandler == null) {
         backgroundHandler = new Handler(backgroundThread.getLooper());
      }

   }

   /**
    * Runs task on the background thread, then posts afterPost as a separate message to the main or
    * background handler. If task throws, afterPost is never posted.
    */
   private static void runThenPost(Runnable task, boolean onMainThread, Runnable afterPost) {
      task.run();
      Handler handler = onMainThread ? mainHandler : backgroundHandler;
      handler.post(afterPost);
   }

   /**
    * Example: postWithCallback(load, show, true) runs load on the background thread and then show
    * on the main thread.
    */
   public static void postWithCallback(final Runnable task, Runnable afterPost, final boolean onMainThread) {
      if (backgroundThread == null || backgroundHandler == null) {
         ensureBackgroundThread();
      }

      if (afterPost == null) {
         backgroundHandler.post(task);
      } else {
         Runnable r = () -> runThenPost(task, onMainThread, afterPost);
         backgroundHandler.post(r);
      }

   }

   public static void runOnCpuPool(Runnable runnable) {
      if (runnable != null) {
         // Off the main thread the runnable runs synchronously on the caller; only main-thread
         // calls are queued. A null runnable is ignored.
         if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            cpuExecutor.execute(runnable);
         } else {
            runnable.run();
         }

      }
   }

   public static void runOnIoPool(Runnable runnable) {
      if (runnable != null) {
         if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ioExecutor.execute(runnable);
         } else {
            runnable.run();
         }

      }
   }

   /**
    * The reverse of the pool helpers: runs inline when already on the main thread and otherwise
    * posts to mainHandler.
    */
   public static void runOnMainThread(Runnable runnable) {
      if (runnable != null) {
         if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
         } else {
            mainHandler.post(runnable);
         }

      }
   }

   /**
    * Only reports the violation through AppLog; execution continues.
    */
   public static void checkMainThread(String tag) {
      if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
         AppLog.reportCaught(new IllegalStateException("must run on main thread tag = " + tag));
      }

   }

   public static void removeFromIoPool(Runnable runnable) {
      // The removal searches the shared queue, so it can also drop a task that was submitted
      // through the CPU executor.
      ioExecutor.remove(runnable);
   }

   public static void postToBackground(Runnable task) {
      postWithCallback(task, null, false);
   }

   public static void executeTask(Runnable task) {
      // Same behaviour as runOnCpuPool, including running inline off the main thread.
      runOnCpuPool(task);
   }

   public static void postDelayed(Runnable r, long delayMillis) {
      mainHandler.postDelayed(r, delayMillis);
   }

   static {
      // Example with 4 processors: the CPU pool has core 5 and max 9, and the IO pool has core 8
      // and max 16. Threads above the core size start only once the 1024-entry queue is full, and
      // idle extra threads are kept for 1 second.
      int n = cpuCount + 1;
      cpuCorePoolSize = n;
      cpuMaxPoolSize = cpuCount * 2 + 1;
      cpuThreadFactory = new ThreadPools.NamedThreadFactory("CPUIntensiveThread");
      n = cpuCount * 2;
      ioCorePoolSize = n;
      ioMaxPoolSize = n * 2;
      ioThreadFactory = new ThreadPools.NamedThreadFactory("IOIntensiveThread");
      taskQueue = new LinkedBlockingQueue<>(1024);
      // When the queue is full and a pool is already at its maximum threads, the oldest queued
      // task is dropped and the new one is retried.
      rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
      cpuExecutor = new ThreadPoolExecutor(cpuCorePoolSize, cpuMaxPoolSize, 1L, TimeUnit.SECONDS, taskQueue, cpuThreadFactory, rejectedHandler);
      ioExecutor = new ThreadPoolExecutor(ioCorePoolSize, ioMaxPoolSize, 1L, TimeUnit.SECONDS, taskQueue, ioThreadFactory, rejectedHandler);
   }

   static class NamedThreadFactory implements ThreadFactory {
      private final AtomicInteger idCounter = new AtomicInteger(1);
      private String namePrefix;

      public NamedThreadFactory(String prefix) {
         this.namePrefix = prefix;
      }

      @Override
      public Thread newThread(Runnable runnable) {
         // Thread names carry the prefix and a per-factory counter starting at 1, for example
         // "IOIntensiveThread Current ID = 1".
         return new Thread(runnable, this.namePrefix + " Current ID = " + this.idCounter.getAndIncrement());
      }
   }

   public abstract static class ThreadTask<T> implements Runnable {
   }
}
