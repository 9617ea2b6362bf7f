/*
 * Produces threads from the platform default factory, wrapping each runnable in a PriorityRunnable
 * and naming every thread with a fixed prefix plus a running index.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@KeepForSdk
public class NamedThreadFactory5 implements ThreadFactory {
   /**
    * Atomic counter so concurrent newThread calls never get the same index; it starts at zero.
    */
   private final AtomicInteger threadCount = new AtomicInteger();
   private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
   private final String threadName;

   @KeepForSdk
   public NamedThreadFactory5(@NonNull String name) {
      Preconditions.checkNotNull(name, "Name must not be null");
      this.threadName = name;
   }

   @Override
   @NonNull
   public final Thread newThread(@NonNull Runnable runnable) {
      Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable, 0));
      StringBuilder name = new StringBuilder();
      name.append(this.threadName);
      name.append("[");
      // Example: with name "pool", the first two threads are named pool[0] and pool[1].
      name.append(this.threadCount.getAndIncrement());
      name.append("]");
      thread.setName(name.toString());
      return thread;
   }
}
