/*
 * Declares how to build an ExecutorService from a thread factory and a count.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
  public abstract ExecutorService create(ThreadFactory threadFactory, int count);
}
