package app.core;

/**
 * Looks up a Service by its class.
 */
public interface ServiceLocator2 {
    Service getService(Class<?> serviceClass);
}
