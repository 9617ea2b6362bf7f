/*
 * Pass-through transform that returns its input unchanged, first resetting the builder's state
 * when the clear targeting flag is on.
 */
package app.core;

public final class ListenerAdapter3 implements SignalTransformer {
  public final AdRequestBuilder5 builder;

  @Override
  public final Object transform(Object obj) {
    AdRequestBuilder5 b = this.builder;
    if ((Boolean) FeatureFlags2.CLEAR_TARGETING.get()) {
      b.resetState();
    }
    return obj;
  }

  public ListenerAdapter3(AdRequestBuilder5 b) {
    this.builder = b;
  }
}
