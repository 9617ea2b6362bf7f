/*
 * Supplies a new ServiceImpl on each get call, assembling it from five injected providers resolved
 * at that moment.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.u2ae;

public final class ServiceFactory6 implements Supplier2 {
   private final Provider4 contextProvider;
   private final Provider4 componentProvider;
   private final Provider4 u2aeProvider;
   private final Provider4 executorProvider;
   private final Provider4 settingsProvider;

   public ServiceFactory6(Provider4 contextProvider, Provider4 componentProvider, Provider4 u2aeProvider, Provider4 executorProvider, Provider4 settingsProvider) {
      this.contextProvider = contextProvider;
      this.componentProvider = componentProvider;
      this.u2aeProvider = u2aeProvider;
      this.executorProvider = executorProvider;
      this.settingsProvider = settingsProvider;
   }

   @Override
   public final Object get() {
      // Each cast assumes its provider yields the matching type.
      Context context = (Context)this.contextProvider.get();
      ComponentProvider componentProvider = (ComponentProvider)this.componentProvider.get();
      u2ae u2afactory = (u2ae)this.u2aeProvider.get();
      CallbackExecutorService executorService = (CallbackExecutorService) this.executorProvider.get();
      // This provider is not called through get; it is cast to ConfigProvider and its config is
      // read, so it must implement that interface or a ClassCastException follows.
      ServiceSettings settings = ((ConfigProvider)this.settingsProvider).getConfig();
      return new ServiceImpl(context, componentProvider, u2afactory, executorService, settings);
   }
}
