/*
 * create returns the object from SingletonHolder16.get(), while get builds a new SuppliedObject on
 * every call.
 */
package app.core;

public final class SuppliedObjectProvider implements Supplier2 {
    public static SuppliedObjectProvider create() {
        return SingletonHolder16.get();
    }

    @Override
    public final Object get() {
        return new SuppliedObject();
    }
}
