/*
 * Subscription contract: register takes an event type, an executor and a subscriber; unregister
 * needs only the type and the subscriber.
 */
package app.core;

import java.util.concurrent.Executor;

public interface EventBus2 {
   <T> void register(Class<T> eventType, Executor callbackExecutor, ResultCallback3<? super T> subscriber);

   <T> void unregister(Class<T> eventType, ResultCallback3<? super T> subscriber);
}
