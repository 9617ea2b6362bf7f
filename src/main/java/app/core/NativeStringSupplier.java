package app.core;

/**
 * Supplier whose get always returns the string "native". getInstance delegates to
 * SingletonHolder15.get.
 */
public final class NativeStringSupplier implements Supplier2 {
    public static NativeStringSupplier getInstance() {
        return SingletonHolder15.get();
    }

    @Override // app.core.Supplier2
    public final Object get() {
        return "native";
    }
}
