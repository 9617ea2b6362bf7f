package app.core;

final class DynamiteWaitThread extends Thread {
   // Keeps the thread parked at lowest priority until it is interrupted.
   @Override
   public final void run() {
      android.os.Process.setThreadPriority(19);
      synchronized(this) {

         try {
            while(true) {
               this.wait();
            }
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * The name argument is ignored, so every such thread is named GmsDynamite.
    */
   DynamiteWaitThread(ThreadGroup group, String name) {
      super(group, "GmsDynamite");
   }
}
