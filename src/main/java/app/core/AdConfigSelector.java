/*
 * Picks a shared executor from two boolean flags: SERIAL when the serial flag is true, otherwise
 * POOL when the pool flag is true, otherwise INLINE.
 */
package app.core;

public final class AdConfigSelector {
   public static CallbackExecutorService select() {
      if (((Boolean)ServiceHolder3.getInstance().get(app.core.FlagKeys.SERIAL_FLAG)).booleanValue()) {
         return SharedExecutors.SERIAL;
      } else if (((Boolean)ServiceHolder3.getInstance().get(app.core.FlagKeys.POOL_FLAG)).booleanValue()) {
         return SharedExecutors.POOL;
      } else {
         return SharedExecutors.INLINE;
      }
   }
}
