/*
 * Runnable that, when executed, has TaskQueue.runTask run the wrapped task for its owning queue.
 * The TaskWrapper is passed to the ErrorHandlingRunnable base.
 */
package app.core;

final class NotifyTask extends ErrorHandlingRunnable {
  final TaskQueue owner;
  final ErrorHandlingRunnable task;

  @Override
  public final void execute() {
    TaskQueue.runTask(owner, task);
  }

  NotifyTask(final TaskQueue owner, final TaskWrapper wrapper, final ErrorHandlingRunnable task) {
    super(wrapper);
    this.owner = owner;
    this.task = task;
  }
}
