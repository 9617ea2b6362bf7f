/*
 * A factory whose get returns a new TimingComponent built around the default Timing, which is
 * checked for null first. Each call builds a fresh component.
 */
package app.core;

public final class ResultFactory implements DependencyFactory {
  private final DependencyProvider provider;

  public ResultFactory(DependencyProvider provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    Timing timing = Timings.DEFAULT;
    Checks2.checkNotNull(timing);
    return new TimingComponent(timing);
  }
}
