/*
 * Forwards each onEvent name and value to the broadcaster's listeners through the inherited
 * dispatch; the method is synchronized, so concurrent events are delivered one at a time.
 */
package app.core;

import java.util.Set;

public final class AnalyticsEventDispatcher extends ListenerBroadcaster2 implements EventListener2 {
  public AnalyticsEventDispatcher(Set listeners) {
    super(listeners);
  }
  
  @Override
  public final synchronized void onEvent(String name, String value) {
    dispatch(listener -> ((EventListener2) listener).onEvent(name, value));
  }
}
