/*
 * Holds one DefaultFactory, created when the class is initialized, and returns that same instance
 * on every call.
 */
package app.core;

final class ProviderHolder {

    private static final DefaultFactory factory = new DefaultFactory();

    static DefaultFactory getFactory() {
        return factory;
    }
}
