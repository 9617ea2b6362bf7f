/*
 * Holds two shared executors. One runs tasks in order on a single thread. The other hands each
 * task directly to a thread, keeps two threads, and ends any extra thread after 10 idle seconds.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultExecutors {
   public static final ExecutorService SINGLE_POOL = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle"));
   public static final ThreadPoolExecutor DEFAULT_POOL;

   static {
      DEFAULT_POOL = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("ClientDefault"));
   }
}
