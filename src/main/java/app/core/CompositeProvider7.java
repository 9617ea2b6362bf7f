/*
 * Assembles a new SettingsContainer on every get call from an ad response, a listener set and a
 * notifier, each pulled from its own provider.
 */
package app.core;

public final class CompositeProvider7 implements Supplier2 {
   private final Provider4 listenerProvider;
   private final Provider4 notifierProvider;
   private final Provider4 profileSource;

   @Override
   public final Object get() {
      // The profile source is cast and asked for its response directly rather than through get, so
      // it must be a ProfileSource.
      AdResponse response = ((ProfileSource)this.profileSource).getResponse();
      OnceListenerSet listeners = (OnceListenerSet)this.listenerProvider.get();
      ListenerNotifier notifier = (ListenerNotifier)this.notifierProvider.get();
      return new SettingsContainer(response, listeners, notifier);
   }

   public CompositeProvider7(Provider4 profileSource, Provider4 listenerProvider, Provider4 notifierProvider) {
      this.profileSource = profileSource;
      this.listenerProvider = listenerProvider;
      this.notifierProvider = notifierProvider;
   }
}
