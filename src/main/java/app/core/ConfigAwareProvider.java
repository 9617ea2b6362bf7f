/*
 * Builds a new AdSignalListener2 on every get from the context and the signal sink taken from its
 * two providers.
 */
package app.core;

import android.content.Context;

public final class ConfigAwareProvider implements Supplier2 {
  private final Provider4 contextProvider;
  private final Provider4 signalSinkProvider;

  public ConfigAwareProvider(final Provider4 provider, final Provider4 provider2) {
    contextProvider = provider;
    signalSinkProvider = provider2;
  }

  @Override
  public final Object get() {
    // The first provider must be a ContextProvider4 and the second must yield a SignalSink, or the
    // casts throw ClassCastException.
    Context context = ((ContextProvider4) this.contextProvider).getContext();
    var signals = (SignalSink) this.signalSinkProvider.get();
    return new AdSignalListener2(context, signals);
  }
}
