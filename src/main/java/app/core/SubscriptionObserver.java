/*
 * Feeds a Subscriber's current-event slot from a callback: a result replaces the current event and
 * a cancellation clears it. Every change happens while holding the subscriber's monitor.
 */
package app.core;

final class SubscriptionObserver implements Callback2 {
  final Subscriber subscriber;

  SubscriptionObserver(Subscriber subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public final void onCancelled() {
    synchronized (subscriber) {
      subscriber.currentEvent = null;
    }
  }

  @Override
  public final void onResult(Object object) {
    SubscriptionEvent event =
        (SubscriptionEvent) object;
    synchronized (subscriber) {
      // The previous event is cancelled before it is replaced, so the subscriber's single slot
      // never holds a stale live event.
      if (subscriber.currentEvent != null) {
        subscriber.currentEvent.cancel();
      }
      subscriber.currentEvent = event;
      event.attach(subscriber);
      // An EventDispatchTask is queued on the subscriber's executor, and dispatch is then called
      // directly, both while the lock is still held.
      Subscriber.getExecutor(subscriber)
          .execute(
              new EventDispatchTask(event, subscriber, Subscriber.getExecutor(subscriber)));
      event.dispatch();
    }
  }
}
