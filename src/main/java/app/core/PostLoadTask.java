/*
 * Task that passes its TaskWrapper to the TaskRunnable2 constructor and, when run, hands its owner
 * and wrapped body to PostLoadOwner.complete.
 */
package app.core;

/* package */ final class PostLoadTask extends TaskRunnable2 {
  /* package */ final PostLoadOwner owner;

  /* package */ final TaskRunnable2 body;

  PostLoadTask(
      PostLoadOwner owner,
      TaskWrapper taskWrapper,
      TaskRunnable2 body) {
    super(taskWrapper);
    this.owner = owner;
    this.body = body;
  }

  @Override
  public void run() {
    PostLoadOwner.complete(owner, body);
  }
}
