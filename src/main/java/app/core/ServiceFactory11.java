/*
 * Supplier that builds a new ServiceComponent on every get call. It casts three providers to
 * ContextProvider4, ConfigProvider and StoreProvider to obtain a context, a config and a store. It
 * also casts the fourth provider's value to ComponentDependency.
 */
package app.core;

public final class ServiceFactory11
    implements Supplier2 {
  private final Provider4 contextProvider;

  @Override
  public final Object get() {
    return new ServiceComponent(
        ((ContextProvider4)contextProvider).getContext(), ((ConfigProvider) configProvider).getConfig(), ((StoreProvider) storeProvider).get(),
        (ComponentDependency) dependencyProvider.get());
  }

  public ServiceFactory11(
      Provider4 contextProvider, Provider4 configProvider, Provider4 storeProvider, Provider4 dependencyProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.dependencyProvider = dependencyProvider;
  }

  private final Provider4 configProvider;
  private final Provider4 storeProvider;
  private final Provider4 dependencyProvider;

}
