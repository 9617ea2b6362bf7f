/*
 * Action that writes its fixed int into any IntValueTarget passed to zza.
 */
package app.core;

public final class IntValueConsumer implements ObjectAction {
   public final int value;

   public IntValueConsumer(int value) {
      this.value = value;
   }

   @Override
   public final void zza(Object target) {
      ((IntValueTarget)target).setValue(this.value);
   }
}
