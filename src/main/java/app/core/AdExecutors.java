/*
 * Holds one process-wide set of executors for ad work: a pool whose threads are named "AD_THREAD
 * #n", a single-thread executor, and an Rx scheduler backed by that same single thread. Rx work on
 * the scheduler and tasks given to getSingleThreadExecutor therefore run one after another. The
 * instance is built on the first getInstance call, when the holder class is initialized.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class AdExecutors {
  private final Executor executor;
  private final Executor singleThreadExecutor;
  private final Scheduler scheduler;

  private AdExecutors() {
    executor = new ThreadPoolExecutor(
        1, 10,
        60, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new NamedThreadFactory("AD_THREAD")
    );
    singleThreadExecutor = Executors.newSingleThreadExecutor();
    scheduler = Schedulers.from(singleThreadExecutor);
  }

  public static AdExecutors getInstance() {
    return InstanceHolder.instance;
  }

  public Executor getExecutor() {
    return executor;
  }

  public Executor getSingleThreadExecutor() {
    return singleThreadExecutor;
  }

  public Scheduler getScheduler() {
    return scheduler;
  }

  private static class InstanceHolder {
    private static final AdExecutors instance = new AdExecutors();
  }

  private final static class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, so the first thread is named "AD_THREAD #1".
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
      this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
      return new Thread(r, namePrefix + " #" + threadCount.getAndIncrement());
    }
  }
}
