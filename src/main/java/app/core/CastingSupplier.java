/*
 * Supplier that casts the wrapped supplier's value to AppUpdateController and passes it through
 * Checks3.checkNotNull; a value of another type throws ClassCastException.
 */
package app.core;

public final class CastingSupplier implements ValueSupplier5 {
    private final ValueSupplier5 supplier;

    public CastingSupplier(ValueSupplier5 supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object getValue() {
        AppUpdateController controller = (AppUpdateController) this.supplier.getValue();
        Checks3.checkNotNull(controller);
        return controller;
    }
}
