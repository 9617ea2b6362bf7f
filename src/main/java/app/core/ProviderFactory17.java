/*
 * Builds a fresh Player2 on each get, pairing the config from configProvider with the shared
 * default Timing.
 */
package app.core;

public final class ProviderFactory17 implements Provider2 {
  private final AdModule adViewBinding;
  private final DependencyProvider configProvider;
  private final DependencyProvider executorProvider;

  @Override
  public final Object get() {
    ConfigSource config = (ConfigSource) this.configProvider.get();
    Timing timing = Defaults.DEFAULT;
    // Guards against a null default timing before construction.
    Checks2.checkNotNull(timing);
    return new Player2(config, timing);
  }

  public ProviderFactory17(AdModule binding, DependencyProvider configs, DependencyProvider executors) {
    this.adViewBinding = binding;
    this.configProvider = configs;
    this.executorProvider = executors;
  }
}
