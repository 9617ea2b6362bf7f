/*
 * Factory methods that wrap a callable, a future or a TaskSource in a BuiltTask. Each one uses
 * TaskOptions defaults and an empty list.
 */
package app.core;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class TaskBuilder {
   public static final BuiltTask create(Callable callable, Object tag, TaskOptions options) {
      // The executor is chosen from the options by TaskOptions.executorFor.
      return createOn(callable, TaskOptions.executorFor(options), tag, options);
   }

   public static final BuiltTask createOn(Callable callable, CallbackExecutorService executor, Object tag, TaskOptions options) {
      // The callable is submitted at once, so it starts running when the task is built.
      return new BuiltTask(options, tag, null, TaskOptions.defaults(), Collections.emptyList(), executor.submitCallable(callable), null);
   }

   /**
    * Takes an existing future, so no executor is involved.
    */
   public static final BuiltTask createFrom(FutureResult future, Object tag, TaskOptions options) {
      return new BuiltTask(options, tag, null, TaskOptions.defaults(), Collections.emptyList(), future, null);
   }

   public static final BuiltTask createFromSource(TaskSource source, CallbackExecutorService executor, Object tag, TaskOptions options) {
      return createOn(new TaskSourceAdapter(source), executor, tag, options);
   }
}
