/*
 * Builds a new TopicScheduler on every get call from five injected providers. Three of them supply
 * values through get, but the third and fourth are cast to ProfileSource and SettingsSource and
 * read through provide.
 */
package app.core;

public final class CompositeProvider6 implements Supplier2 {
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;
  private final Provider4 thirdProvider;
  private final Provider4 fourthProvider;
  private final Provider4 quinaryProvider;

  public CompositeProvider6(
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 thirdProvider,
      Provider4 fourthProvider,
      Provider4 quinaryProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.quinaryProvider = quinaryProvider;
  }

  @Override
  public final Object get() {
    Provider4 provider = this.firstProvider;
    SchedulerConfig first = (SchedulerConfig) provider.get();
    SignalLogger second = (SignalLogger) this.secondProvider.get();
    // This cast needs the third provider to be a ProfileSource, and the next line needs the fourth
    // to be a SettingsSource; otherwise a ClassCastException is thrown.
    AdRequest3 third = ((ProfileSource) this.thirdProvider).provide();
    Settings3 fourth = ((SettingsSource) this.fourthProvider).provide();
    SignalSink fifth = (SignalSink) this.quinaryProvider.get();
    return new TopicScheduler(first, second, third, fourth, fifth);
  }
}
