/*
 * Acts as a battery probe: get runs a ProbeCallable through the supplied Timing and returns its
 * future, and getVersion reports a fixed 19.
 */
package app.core;

import android.content.Context;

public final class ExecutorTask implements BatteryProbe {
   private final Context context;
   private final Timing timing;

   public ExecutorTask(Context context, Timing timing) {
      this.context = context;
      this.timing = timing;
   }

   @Override
   public final ResultFuture get() {
      return this.timing.submitCallable(new ProbeCallable(this));
   }

   @Override
   public final int getVersion() {
      return 19;
   }
}
