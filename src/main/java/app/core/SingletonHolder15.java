/*
 * Holds one NativeStringSupplier, created when the class initializes, for all callers.
 */
package app.core;

final class SingletonHolder15 {
    private static final NativeStringSupplier INSTANCE = new NativeStringSupplier();

    static NativeStringSupplier getInstance() {
        return INSTANCE;
    }
}
