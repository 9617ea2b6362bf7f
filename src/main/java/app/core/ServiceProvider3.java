/*
 * Builds a new ConsentUpdateListener on each get from the current context and consent store.
 */
package app.core;

import android.content.Context;

public final class ServiceProvider3 implements Provider2 {
  private final DependencyProvider consentStoreProvider;
  private final DependencyProvider contextProvider;

  @Override
  public final ConsentUpdateListener get() {
    // contextProvider must actually be a ContextProvider, or this cast throws ClassCastException.
    Context context = ((ContextProvider) this.contextProvider).provideContext();
    ConsentStore consentStore = (ConsentStore) this.consentStoreProvider.get();
    return new ConsentUpdateListener(context, consentStore);
  }

  public ServiceProvider3(DependencyProvider contextProvider, DependencyProvider consentStoreProvider) {
    this.contextProvider = contextProvider;
    this.consentStoreProvider = consentStoreProvider;
  }
}
