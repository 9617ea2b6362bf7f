/*
 * Turns each event into a string and hands it to the writer. The event's parameter map first goes
 * through the session config's apply, then the session builder builds it into a string.
 */
package app.core;

import java.util.Map;

public final class EventSink implements Listener3 {
   private final SessionBuilder sessionBuilder;
   private final SessionConfig sessionConfig;
   private final EventWriter writer;

   public EventSink(EventWriter writer, SessionBuilder sessionBuilder, SessionConfig sessionConfig, byte[] extra) {
      this.writer = writer;
      this.sessionBuilder = sessionBuilder;
      this.sessionConfig = sessionConfig;
   }

   @Override
   public final String encode(EventData data) {
      SessionBuilder sessionBuilder = this.sessionBuilder;
      Map payload = data.getParams();
      // The same map object goes to apply and then to build, so build sees whatever state apply
      // leaves in it.
      sessionConfig.apply(payload);
      return sessionBuilder.build(payload);
   }

   @Override
   public final void onEvent(EventData data) {
      String encoded = this.encode(data);
      this.writer.write(encoded);
   }
}
