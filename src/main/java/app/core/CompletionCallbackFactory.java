/*
 * Builds a new CompletionCallback on each get() call from signal data, a merged signal set and a
 * scheduled executor taken from the injected providers. The callback executor comes from
 * SharedExecutors.DEFAULT rather than from a provider. It passes through Checks2.checkNotNull
 * before the callback is constructed, so construction happens only after that check returns.
 */
package app.core;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class CompletionCallbackFactory
    implements Supplier2 {
  private final Provider4 signalProvider;
  private final Provider4 setSupplier;
  private final Provider4 thirdProvider;
  private final Provider4 scheduledExecutorProvider;

  public CompletionCallbackFactory(
      Provider4 signalProvider,
      Provider4 setSupplier,
      Provider4 thirdProvider,
      Provider4 scheduledExecutorProvider) {
    this.signalProvider = signalProvider;
    this.setSupplier = setSupplier;
    this.thirdProvider = thirdProvider;
    this.scheduledExecutorProvider = scheduledExecutorProvider;
  }

  @Override
  public final Object get() {
    SignalData signalData = ((SignalProvider) signalProvider).get();
    Set signals = ((MergedSetSupplier) setSupplier).get();
    CallbackExecutorService executor = SharedExecutors.DEFAULT;
    Checks2.checkNotNull(executor);
    ScheduledExecutorService scheduledExecutor =
        ((ScheduledExecutorService) scheduledExecutorProvider.get());
    return new CompletionCallback(signalData, signals, executor, scheduledExecutor);
  }
}
