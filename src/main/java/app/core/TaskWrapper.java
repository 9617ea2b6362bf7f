/*
 * Completes a task from outside. getTask exposes the task, and results or exceptions are passed on
 * to it. The set methods take the plain path, while the try variants return TaskSource's boolean
 * outcome.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskWrapper<TResult> {
   private final TaskSource task = new TaskSource();

   @NonNull
   public Task5<TResult> getTask() {
      return this.task;
   }

   public void setException(@NonNull Exception exception) {
      this.task.setException(exception);
   }

   public void setResult(@Nullable TResult result) {
      this.task.setResult(result);
   }

   public boolean trySetException(@NonNull Exception exception) {
      return this.task.trySetException(exception);
   }

   public boolean trySetResult(@Nullable TResult result) {
      return this.task.trySetResult(result);
   }
}
