/*
 * Provider2 whose get builds a fresh ProvidedObject on every call, so no two callers share an
 * instance.
 */
package app.core;

public final class ListProvider implements Provider2 {
   private final ConfigHolder2 configHolder;

   @Override
   public final Object get() {
      return new ProvidedObject();
   }

   public ListProvider(ConfigHolder2 configHolder) {
      this.configHolder = configHolder;
   }
}
