/*
 * Supplies a new SetHolder on each get, wrapping the set from the MergedSetSupplier it is given.
 */
package app.core;

public final class SetSupplier4 implements Provider2 {
   private final DependencyProvider provider;

   @Override
   public final SetHolder get() {
      return new SetHolder(((MergedSetSupplier)this.provider).get());
   }

   public SetSupplier4(DependencyProvider provider) {
      this.provider = provider;
   }
}
