/*
 * Registry that, when constructed, adds its own EventForwarder2 as an event listener on the client
 * and starts with an empty registration set; getClientProvider is a static accessor for the stored
 * provider.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry2 {
   private final AnalyticsClient client;
   private final EventForwarder2 forwarder;
   final Set registrations;
   private final ClientProvider clientProvider;

   public ListenerRegistry2(AnalyticsClient client, ClientProvider clientProvider) {
      this.clientProvider = clientProvider;
      this.client = client;
      this.forwarder = new EventForwarder2(this);
      client.addEventListener(this.forwarder);
      this.registrations = new HashSet();
   }

   static ClientProvider getClientProvider(ListenerRegistry2 registry2) {
      return registry2.clientProvider;
   }
}
