/*
 * Builds the shared executors once, when the class is first initialised. DEFAULT, LOADER and
 * ACTIVEVIEW each choose their pool by VersionCheck.isSupported(). Every service except SCHEDULE
 * is wrapped in a CallbackExecutorImpl.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SharedExecutors {
   public static final CallbackExecutorService LOADER;
   public static final CallbackExecutorService INLINE;
   public static final CallbackExecutorService ACTIVEVIEW;
   public static final ScheduledExecutorService SCHEDULE;
   public static final CallbackExecutorService DEFAULT;
   public static final CallbackExecutorService ASYNC;

   static {
      ExecutorService defaultService = null;
      if (VersionCheck.isSupported()) {
         ThreadPolicy.getInstance();
         defaultService = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(new NamedThreadFactory3("Default")));
      } else {
         // Two core threads, no upper bound and a SynchronousQueue: each task is handed straight
         // to a thread, and a new thread is created when none is idle. Threads beyond two end
         // after 10 idle seconds.
         defaultService = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory3("Default"));
      }

      DEFAULT = new CallbackExecutorImpl(defaultService, null);
      ExecutorService loaderService = null;
      if (VersionCheck.isSupported()) {
         loaderService = ThreadPolicy.getInstance().createPool(5, new NamedThreadFactory3("Loader"), 1);
      } else {
         // Five threads share an unbounded queue, so extra tasks wait instead of adding threads.
         // allowCoreThreadTimeOut lets even these five threads end after 10 idle seconds.
         ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory3("Loader"));
         executor.allowCoreThreadTimeOut(true);
         loaderService = executor;
      }

      LOADER = new CallbackExecutorImpl(loaderService, null);
      ExecutorService activeviewService = null;
      if (VersionCheck.isSupported()) {
         activeviewService = ThreadPolicy.getInstance().createSinglePool(new NamedThreadFactory3("Activeview"), 1);
      } else {
         // Same setup as the loader fallback but with one thread, so tasks run one at a time in
         // submission order.
         ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory3("Activeview"));
         executor.allowCoreThreadTimeOut(true);
         activeviewService = executor;
      }

      ACTIVEVIEW = new CallbackExecutorImpl(activeviewService, null);
      SCHEDULE = new ScheduledExecutorImpl(3, new NamedThreadFactory3("Schedule"));
      InlineExecutorService inlineExecutorService = new InlineExecutorService();
      INLINE = new CallbackExecutorImpl(inlineExecutorService, null);
      Executor asyncExecutor = com.google.android.gms.internal.ads.u41d.£();
      ASYNC = new CallbackExecutorImpl(asyncExecutor, null);
   }
}
