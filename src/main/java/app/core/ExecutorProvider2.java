/*
 * Provides Executors: each get asks ExecutorKt for a new executor and fails on null, while create
 * returns one shared provider instance.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorProvider2 implements Provider5<Executor> {

  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static ExecutorProvider2 create() {
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideExecutor() {
    return Preconditions2.checkNotNull(ExecutorKt.newExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the shared instance lazily, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final ExecutorProvider2 INSTANCE = new ExecutorProvider2();
  }
}
