/*
 * Builds a BaseTaskFactoryImpl from four providers on every get call. The ad event comes directly
 * from the first provider. The request builder, config values and clock provider are read from the
 * other three after casting each to its own source type.
 */
package app.core;

public final class MediationInfoFactory implements Provider2 {
  private final DependencyProvider eventProvider;
  private final DependencyProvider signalProvider;
  private final DependencyProvider configProvider;
  private final DependencyProvider timingProvider;

  public MediationInfoFactory(
      DependencyProvider eventProvider,
      DependencyProvider signalProvider,
      DependencyProvider configProvider,
      DependencyProvider timingProvider) {
    this.eventProvider = eventProvider;
    this.signalProvider = signalProvider;
    this.configProvider = configProvider;
    this.timingProvider = timingProvider;
  }

  @Override
  public final Object get() {
    AdEvent2 event = (AdEvent2) this.eventProvider.get();
    // Each of these three casts needs the provider to be the matching source type, or get throws
    // ClassCastException.
    ServiceRequestBuilder requestBuilder = ((SignalSource) this.signalProvider).getRequestBuilder();
    ConfigValues configValues = ((ConfigSource3) this.configProvider).getConfigValues();
    ClockProvider clockProvider = ((TimingSource) this.timingProvider).getClockProvider();

    return new BaseTaskFactoryImpl(
        event, requestBuilder, configValues, clockProvider);
  }
}
