/*
 * Looks up EventBus subscriber info for a given class.
 */
package app.core;

public interface ServiceLocator2 {
    org.greenrobot.eventbus.meta.SubscriberInfo getService(Class<?> serviceClass);
}
