/*
 * Supplies a set of scopes built by Dispatcher2 from an injected ScopeConfig and the default
 * timing.
 */
package app.core;

import java.util.Set;

public final class ScopeSetProvider implements Supplier2 {
  private final Dispatcher2 dispatcher;
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;

  @Override
  public final Object get() {
    ScopeConfig instance = (ScopeConfig) this.firstProvider.get();
    Timing value = Defaults.TIMING;
    // Both the timing input and the returned set are checked for null. A null from provideScopes
    // fails here rather than reaching callers.
    Checks2.checkNotNull(value);
    Set set = Dispatcher2.provideScopes(instance, value);
    Checks2.checkNotNull(set);
    return set;
  }

  public ScopeSetProvider(
      Dispatcher2 dispatcher, Provider4 firstProvider, Provider4 secondProvider) {
    this.dispatcher = dispatcher;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
}
