/*
 * Wraps one AtomicBoolean, starting false, so threads can set and read a shared flag without
 * locks.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BooleanFlag3 {
   private final AtomicBoolean flag = new AtomicBoolean(false);

   public final void set(boolean value) {
      this.flag.set(value);
   }

   public final boolean isSet() {
      return this.flag.get();
   }
}
