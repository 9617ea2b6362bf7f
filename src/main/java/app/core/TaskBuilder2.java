/*
 * Builds a TaskHandle for a callable from a dependency list, an executor and routing info.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Callable;

public final class TaskBuilder2 {

  final TaskExecutor executor;
  private final Object routingInfo;
  private final List dependencies;

  TaskBuilder2(
      TaskExecutor executor,
      Object routingInfo,
      List dependencies,
      TaskOptions options) {
    this.executor = executor;
    this.routingInfo = routingInfo;
    this.dependencies = dependencies;
  }

  public TaskHandle create(Callable block) {
    // One builder made from the dependency list is used twice. First it wraps NullCallable on
    // SharedExecutors.ASYNC, then it wraps the block on the wrapped executor.
    com.google.android.gms.internal.ads.u410 builder =
        com.google.android.gms.internal.ads.u411.¤(dependencies);
    FutureResult fallbackCallable =
        builder
            .¢(
                NullCallable.INSTANCE,
                SharedExecutors.ASYNC);
    // The third and seventh constructor arguments are passed as null.
    return new TaskHandle(
        executor,
        routingInfo,
        null,
        fallbackCallable,
        dependencies,
        builder.¢(block, TaskExecutor.wrap(executor)),
        null);
  }
}
