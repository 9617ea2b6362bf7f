/*
 * Supplier2 that builds a new ListenerExecutor on the shared default executor for each call. It
 * wraps either the session or the config, depending on the USE_SESSION flag.
 */
package app.core;

public final class PlayerProvider implements Supplier2 {
   private final Provider4 configProvider;
   private final Provider4 extraProvider;
   private final Provider4 sessionProvider;

   public PlayerProvider(Provider4 configProvider, Provider4 extraProvider, Provider4 sessionProvider) {
      this.configProvider = configProvider;
      this.extraProvider = extraProvider;
      this.sessionProvider = sessionProvider;
   }

   @Override
   public final Object get() {
      Config config = (Config) this.configProvider.get();
      Executor executor = SharedExecutors.DEFAULT;
      Checks2.requireNonNull(executor);
      // Both the config and the session are fetched before the flag is read, so both providers run
      // whichever branch is taken.
      Session session = (Session) this.sessionProvider.get();
      return ((Boolean) ServiceHolder3.getInstance().get(FlagKeys.USE_SESSION)).booleanValue() ? new ListenerExecutor(session, executor) : new ListenerExecutor(config, executor);
   }
}
