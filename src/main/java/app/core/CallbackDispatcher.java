/*
 * Forwards successful task completions to a SuccessListener on a given executor until it is
 * cancelled. onCancel and onComplete share a lock around the listener field. Once onCancel has
 * cleared it, later completions post nothing.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CallbackDispatcher implements CancelListener {
   private final Executor executor;
   private final Object lock = new Object();
   @Nullable
   @GuardedBy("mLock")
   private SuccessListener listener;

   public CallbackDispatcher(@NonNull Executor executor, @NonNull SuccessListener listener) {
      this.executor = executor;
      this.listener = listener;
   }

   /**
    * The static accessors expose the listener and lock to other classes in the package.
    */
   static SuccessListener getListener(CallbackDispatcher dispatcher) {
      return dispatcher.listener;
   }

   static Object getLock(CallbackDispatcher dispatcher) {
      return dispatcher.lock;
   }

   @Override
   public final void onCancel() {
      synchronized(this.lock) {
         this.listener = null;
      }

   }

   @Override
   public final void onComplete(@NonNull Task5 task) {
      // Failed or unsuccessful tasks are ignored. The null check happens under the lock, but the
      // ResultDeliveryTask is posted after the lock is released.
      if(task.isSuccessful()) {
         synchronized(this.lock) {
            if(this.listener == null) {
               return;
            }
         }

         this.executor.execute(new ResultDeliveryTask(this, task));
      }

   }
}
