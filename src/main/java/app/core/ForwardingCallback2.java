/*
 * Adapts result callbacks: a result is passed to the consumer, while an error runs the task and
 * drops the throwable.
 */
package app.core;

import androidx.annotation.Nullable;

final class ForwardingCallback2 implements ResultListener6 {

  final Consumer consumer;
  final Task2 task;

  ForwardingCallback2(Forwarder forwarder, Consumer consumer, Task2 task) {
    this.consumer = consumer;
    this.task = task;
  }

  @Override
  public final void onResult(@Nullable Object result) {
    consumer.accept(result);
  }

  @Override
  public final void onError(Throwable throwable) {
    task.execute();
  }

}
