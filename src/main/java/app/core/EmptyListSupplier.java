/*
 * A Supplier whose get returns FlagKeys.get(); the shared instance comes from StubHolder2.
 */
package app.core;

public final class EmptyListSupplier implements Supplier2 {
    public static EmptyListSupplier getInstance() {
        return StubHolder2.get();
    }

    @Override
    public final Object get() {
        return FlagKeys.get();
    }
}
