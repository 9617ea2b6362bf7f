/*
 * Holds one SingletonHolder8, created when the class is initialised, and returns it from get().
 */
package app.core;

final class InstanceHolder3 {
    private static final SingletonHolder8 instance = new SingletonHolder8();

    static SingletonHolder8 get() {
        return instance;
    }
}
