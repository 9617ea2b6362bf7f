/*
 * On each get, builds a ContextSetHolder from the inline default executor, a Context read from a
 * ContextProvider and a Set from the set provider.
 */
package app.core;

import android.content.Context;

import java.util.Set;

public final class TimingContextProvider implements Supplier2 {
  private final Provider4 executorProvider;
  private final Provider4 contextProvider;
  private final Provider4 setProvider;

  public TimingContextProvider(Provider4 executorProvider,
                               Provider4 contextProvider,
                               Provider4 setProvider) {
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
    this.setProvider = setProvider;
  }

  @Override
  public final Object get() {
    Executor executor = Defaults.INLINE;
    Checks2.checkNotNull(executor);
    // The context provider must be a ContextProvider, read through getContext rather than get, or
    // this cast throws.
    Context context = ((ContextProvider) this.contextProvider).getContext();
    Set contextSet = (Set) this.setProvider.get();
    return new ContextSetHolder(executor, context, contextSet);
  }
}
