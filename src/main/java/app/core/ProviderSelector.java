/*
 * Builds a new ListenerExecutor on each get. Both player factories are fetched from their
 * providers every time, then a remote-player config flag picks which factory wraps the shared
 * default executor.
 */
package app.core;

/** Builds a {@link ListenerExecutor} backed by the local or the remote factory, depending on a config flag. */
public final class ProviderSelector implements Provider2 {
  private final Provider4 localProvider;
  private final Provider4 mainPlayer;
  private final Provider4 remoteProviderLazy;

  public ProviderSelector(
      Provider4 localProvider,
      Provider4 mainPlayer,
      Provider4 remoteProviderLazy) {
    this.localProvider = localProvider;
    this.mainPlayer = mainPlayer;
    this.remoteProviderLazy = remoteProviderLazy;
  }

  @Override
  public final Object get() {
    LocalPlayerFactory localPlayer = (LocalPlayerFactory) localProvider.get();
    Executor executor = SharedExecutors.DEFAULT;
    NullChecks.checkNotNull(executor);
    RemotePlayerFactory castPlayer = (RemotePlayerFactory) remoteProviderLazy.get();

    // The flag is read on every call, so a change takes effect on the next get. A missing value
    // would fail the Boolean unboxing.
    boolean configFlagValue =
        ((Boolean) ServiceHolder3.getInstance().get(FlagKeys.USE_REMOTE_PLAYER)).booleanValue();
    return configFlagValue
        ? new ListenerExecutor(castPlayer, executor)
        : new ListenerExecutor(localPlayer, executor);
  }
}
