/*
 * Creates a new RemoteSignalsClient for the provided context on every get call.
 */
package app.core;

import android.content.Context;

public final class ServiceProvider2 implements Supplier2 {
  private final Provider4 contextProvider;

  public ServiceProvider2(final Provider4 provider) {
    contextProvider = provider;
  }

  @Override
  public final RemoteSignalsClient get() {
    Context context = ((ContextProvider4) this.contextProvider).getContext();
    return new RemoteSignalsClient(context);
  }
}
