/*
 * Holds one ObjectFactory2 made at class initialisation; getFactory returns that same object every
 * time.
 */
package app.core;

final class ServiceHolder2 {
    private static final ObjectFactory2 factory = new ObjectFactory2();

    static ObjectFactory2 getFactory() {
        return factory;
    }
}
