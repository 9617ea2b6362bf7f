/*
 * Each get call fetches a value from the provider, casts it to AdSignalListener2 and builds a new
 * Player2 paired with Defaults.ASYNC.
 */
package app.core;

public final class PlayerProviderFactory implements Provider2 {
   private final RequestParams params;
   private final Provider4 provider;

   public PlayerProviderFactory(RequestParams params, Provider4 provider) {
      this.params = params;
      this.provider = provider;
   }

   @Override
   public final Object get() {
      AdSignalListener2 signalListener = (AdSignalListener2)this.provider.get();
      return new Player2(signalListener, Defaults.ASYNC);
   }
}
