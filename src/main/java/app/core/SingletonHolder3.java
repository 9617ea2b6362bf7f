/*
 * Holds one Singleton, created when this class initializes, and returns that same instance on
 * every call.
 */
package app.core;

final class SingletonHolder3 {
    private static final Singleton INSTANCE = new Singleton();

    static Singleton get() {
        return INSTANCE;
    }
}
