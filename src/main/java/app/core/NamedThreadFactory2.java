package app.core;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that gives every thread it creates the same fixed name.
 */
public final class NamedThreadFactory2 implements ThreadFactory {
  public final String threadName;

  public NamedThreadFactory2(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // Every thread gets the same name, so names cannot tell the threads apart.
    return new Thread(runnable, threadName);
  }
}
