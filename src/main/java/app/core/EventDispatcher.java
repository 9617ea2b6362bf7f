package app.core;

/**
 * Contract for subscribing and unsubscribing Event3 listeners and dispatching TaggedMessage
 * events.
 */
public interface EventDispatcher {
  /**
   * Registers a listener.
   *
   * @param listener the listener to register
   */
  void subscribe(Event3 listener);

  /**
   * Unregisters a listener.
   *
   * @param listener the listener to unregister
   */
  void unsubscribe(Event3 listener);

  /**
   * Dispatches an event.
   *
   * @param event the event to dispatch
   */
  void dispatch(TaggedMessage event);

  /** What the app's screens call to post an event: the app's event bus. */
  static void post(Object event) {
    EventBus.post(event);
  }
}
