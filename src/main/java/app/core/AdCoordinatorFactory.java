/*
 * Builds a new AdCoordinator on each get() call by pulling one value from each of four injected
 * providers. The event provider is read through get(). The other three are cast to their specific
 * source types and read through provide(), so a provider of the wrong type fails with
 * ClassCastException only when get() runs.
 */
package app.core;

public final class AdCoordinatorFactory
    implements Supplier2 {
	
  private final Provider4 adEventProvider;
  private final Provider4 loadResultProvider;
  private final Provider4 requestBuilderProvider;
  private final Provider4 timingProvider;

  public AdCoordinatorFactory(
      Provider4 adEventProvider,
      Provider4 loadResultProvider,
      Provider4 requestBuilderProvider,
      Provider4 timingProvider) {
    this.adEventProvider = adEventProvider;
    this.loadResultProvider = loadResultProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.timingProvider = timingProvider;
  }

  @Override
  public final Object get() {
    AdEvent2 adEvent = (AdEvent2) adEventProvider.get();
    LoadResult loadResult = ((LoadResultSource) loadResultProvider).provide();
    ServiceRequestBuilder requestBuilder = ((SignalSource) requestBuilderProvider).provide();
    ClockProvider timing = ((TimingSource) timingProvider).provide();
    return new AdCoordinator(adEvent, loadResult, requestBuilder, timing);
  }

}
