/*
 * Fans out playback events to a set of listeners. Each notify method hands the inherited dispatch
 * a lambda that calls the same method on a listener. The listener set is passed to the base class
 * at construction. Every method is synchronized on this broadcaster, so no two notifications
 * dispatch at the same time.
 */
package app.core;

import java.util.Set;

public final class ListenerBroadcaster extends EventDispatcherBase<AdEventListener10>
    implements AdEventListener10 {

  public ListenerBroadcaster(Set<AdEventListener10> listeners) {
    super(listeners);
  }

  @Override
  public synchronized void notifyStarted(){
    dispatch((listener) -> {
      listener.notifyStarted();
    });
  }

  @Override
  public synchronized void notifyStopped(){
    dispatch((listener) -> {
      listener.notifyStopped();
    });
  }

  @Override
  public synchronized void notifyPositionChanged(int position){
    // The position is captured by the lambda and forwarded unchanged to every listener.
    dispatch((listener) -> {
      listener.notifyPositionChanged(position);
    });
  }

  @Override
  public synchronized void notifyPaused(){
    dispatch((listener) -> {
      listener.notifyPaused();
    });
  }

  @Override
  public synchronized void notifyResumed(){
    dispatch((listener) -> {
      listener.notifyResumed();
    });
  }

  @Override
  public synchronized void notifyCompleted(){
    dispatch((listener) -> {
      listener.notifyCompleted();
    });
  }
}
