/*
 * Adapts a clock to a provider: each get reads the clock afresh, with nothing cached.
 */
package app.core;

public final class ProviderAdapter implements Provider2 {

  private final ClockProvider clockProvider;

  public ProviderAdapter(ClockProvider clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public final Object get() {
    return clockProvider.now();
  }
}
