/*
 * Supplier that builds a new AdLoader4 on each get from the provider's context, the ConfigHolder
 * from the config provider, and the shared POOL executor, which Checks2 validates first.
 */
package app.core;

import android.content.Context;

public final class UiContextProvider implements Supplier2 {
   private final Provider4 contextProvider;
   private final Provider4 configProvider;
   private final Provider4 executorProvider;

   public UiContextProvider(Provider4 context, Provider4 config, Provider4 executor) {
      this.contextProvider = context;
      this.configProvider = config;
      this.executorProvider = executor;
   }

   @Override
   public final Object get() {
      // contextProvider must be a ContextProvider4; its getContext is used rather than get.
      Context context = ((ContextProvider4)contextProvider).getContext();
      ConfigHolder configHolder = (ConfigHolder) configProvider.get();
      CallbackExecutorService bgExecutor = SharedExecutors.POOL;
      Checks2.validate(bgExecutor);
      return new AdLoader4(context, configHolder, bgExecutor);
   }
}
