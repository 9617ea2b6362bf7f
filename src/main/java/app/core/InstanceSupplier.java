/*
 * A Supplier that returns a new SessionBuilder on every get; the shared instance comes from
 * AltStubHolder.
 */
package app.core;

public final class InstanceSupplier implements Supplier2 {
    public static InstanceSupplier getInstance() {
        return AltStubHolder.get();
    }

    @Override
    public final Object get() {
        return new SessionBuilder();
    }
}
