/*
 * Runnable template that gives the current thread the stored name while execute runs, then
 * restores the old name. An InterruptedException sets the thread's interrupt flag again before
 * onInterrupted sees it, and onFinally runs after the name is restored, whether execute returns or
 * throws.
 */
package app.core;

public abstract class NamedRunnable2 implements Runnable {
   protected final String threadName;

   protected abstract void execute() throws InterruptedException;

   protected abstract void onFinally();

   protected abstract void onInterrupted(InterruptedException exception);

   public NamedRunnable2(String name) {
      threadName = name;
   }

   @Override
   public final void run() {
      String originalName = Thread.currentThread().getName();
      Thread.currentThread().setName(threadName);

      try {
         this.execute();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
            this.onInterrupted(e);
      } finally {
         Thread.currentThread().setName(originalName);
            this.onFinally();
      }

   }

}
