/*
 * Supplies values by forwarding each get() call to the wrapped ClockProvider's provide(), keeping
 * nothing between calls.
 */
package app.core;

public final class DelegatingProvider2 implements Supplier2 {
  private final ClockProvider clock;

  public DelegatingProvider2(ClockProvider clock) {
    this.clock = clock;
  }

  @Override
  public final Object get() {
    return clock.provide();
  }
}
