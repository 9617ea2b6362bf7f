/*
 * Provider2 that builds a new Set on each get call. It takes a ValueContainer from valueProvider
 * and the shared executor from ExecutorHolder, then passes both to Dispatcher2.provideSet.
 */
package app.core;

import java.util.Set;

public final class SetProvider4 implements Provider2 {
   private final Dispatcher2 dispatcher;
   private final Provider4 valueProvider;
   private final Provider4 extraProvider;

   public SetProvider4(Dispatcher2 dispatcher, Provider4 valueProvider, Provider4 extraProvider) {
      this.dispatcher = dispatcher;
      this.valueProvider = valueProvider;
      this.extraProvider = extraProvider;
   }

   @Override
   public final Object get() {
      ValueContainer container = (ValueContainer) this.valueProvider.get();
      CallbackExecutorService executor = ExecutorHolder.executor;
      // The executor and the resulting set each go through Checks2.checkNotNull before they are
      // used or returned.
      Checks2.checkNotNull(executor);
      Set set = Dispatcher2.provideSet(container, executor);
      Checks2.checkNotNull(set);
      return set;
   }
}
