/*
 * Supplier that builds a new PreloadedSignalCollector on each get. It combines the map from
 * mapProvider, the shared SYNC executor and the value set from setProvider.
 */
package app.core;

import java.util.Map;

public final class ModuleFactory implements Supplier2 {
   private final Provider4 mapProvider;
   private final Provider4 executorProvider;
   private final Provider4 setProvider;

   @Override
   public final PreloadedSignalCollector get() {
      // The providers must really be a MapProvider and a SetSupplier4. Otherwise these casts throw
      // ClassCastException.
      Map map = ((MapProvider)this.mapProvider).get();
      CallbackExecutorService executor = SharedExecutors.SYNC;
      Checks2.checkNotNull(executor);
      ValueSet values = ((SetSupplier4)this.setProvider).get();
      return new PreloadedSignalCollector(map, executor, values);
   }

   public ModuleFactory(Provider4 mapProvider, Provider4 executorProvider, Provider4 setProvider) {
      this.mapProvider = mapProvider;
      this.executorProvider = executorProvider;
      this.setProvider = setProvider;
   }
}
