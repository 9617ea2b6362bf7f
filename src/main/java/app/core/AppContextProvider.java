package app.core;

import android.content.Context;

/** Provides a {@link ContextHolder} built from the {@link Context} of the given supplier. */
public final class AppContextProvider implements Supplier2 {
  private final Provider4 contextSupplier;

  public AppContextProvider(Provider4 contextSupplier) {
    this.contextSupplier = contextSupplier;
  }

  @Override
  public Object get() {
    // contextSupplier must also be a ContextProvider4, or the cast throws ClassCastException. A
    // new holder is built on every call.
    return new ContextHolder(((ContextProvider4) contextSupplier).getContext());
  }
}
