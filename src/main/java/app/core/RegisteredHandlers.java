/*
 * Wraps a Session2 and forwards each register and unregister call to it. It also keeps a set of
 * event-name and handler pairs, so unregisterAll can later remove every handler added through this
 * wrapper. The send methods go through EventSenders with this wrapper as the sender, while
 * clearEvent goes straight to the delegate.
 */
package app.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class RegisteredHandlers implements EventSender, Session2 {
  private final Session2 delegate;
  /**
   * Holds AbstractMap.SimpleEntry pairs, whose equality compares key and value. A pair registered
   * twice is stored once, so unregisterAll unregisters it from the delegate only once.
   */
  private final HashSet registeredHandlers;

  public final void unregisterAll() {
    Iterator iter = this.registeredHandlers.iterator();
    AbstractMap.SimpleEntry unregisterEntry;
    StringBuilder messageBuilder;

    while(iter.hasNext()) {
      unregisterEntry = (AbstractMap.SimpleEntry)iter.next();

      // Log and unregister handler with delegate.
      messageBuilder = new StringBuilder();
      messageBuilder.append("Unregistering eventhandler: ").append(((Payload)unregisterEntry.getValue()).toString());
      DebugLogger.logLongMessage(messageBuilder.toString());

      this.delegate.unregister((String)unregisterEntry.getKey(), (Payload)unregisterEntry.getValue());
    }

    // Clearing after the loop, rather than removing during iteration, avoids modifying the set
    // while it is being iterated.
    this.registeredHandlers.clear();
  }

  @Override
  public final void unregister(String eventName, Payload handler) {
    this.delegate.unregister(eventName, handler);
    // A freshly built entry matches the stored one by value; removing a pair that was never
    // registered leaves the set unchanged.
    this.registeredHandlers.remove(new AbstractMap.SimpleEntry(eventName, handler));
  }

  @Override
  public final void register(String eventName, Payload handler) {
    this.delegate.register(eventName, handler);
    this.registeredHandlers.add(new AbstractMap.SimpleEntry(eventName, handler));
  }

  public RegisteredHandlers(Session2 delegate) {
    this.delegate = delegate;
    this.registeredHandlers = new HashSet();
  }

  @Override
  public final void sendJsonEvent(String eventName, JSONObject jsonData) {
    EventSenders.sendJsonEvent(this, eventName, jsonData);
  }

  @Override
  public final void clearEvent(String eventName) {
    delegate.clearEvent(eventName);
  }

  @Override
  public final void sendString(String eventName, String content) {
    EventSenders.sendString(this, eventName, content);
  }

  @Override
  public final void sendMap(String eventName, Map eventData) {
    EventSenders.sendMap(this, eventName, eventData);
  }

  @Override
  public final void sendJsonObject(String eventName, JSONObject jsonData) {
    EventSenders.sendJsonObject(this, eventName, jsonData);
  }
}
