/*
 * Creates one SharedObject at class initialization and returns that same object from get.
 */
package app.core;

final class SingletonHolder {
    private static final SharedObject instance = new SharedObject();

    static SharedObject get() {
        return instance;
    }
}
