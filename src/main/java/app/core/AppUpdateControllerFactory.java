/*
 * Builds an AppUpdateController on each getValue call by pulling a Client, a Config and an Android
 * Context from three injected suppliers. No instance is cached, so every call reads all three
 * suppliers again and yields a new controller.
 */
package app.core;

import android.content.Context;

public final class AppUpdateControllerFactory implements ValueSupplier5 {
    private final ValueSupplier5 clientSupplier;
    private final ValueSupplier5 configSupplier;
    private final ValueSupplier5 contextSupplier;

    @Override
    public final Object getValue() {
        Object obj = this.clientSupplier.getValue();
        Config config = (Config) this.configSupplier.getValue();
        // The context supplier must be a ContextHolder2, or this cast throws ClassCastException;
        // its getContext is used rather than getValue.
        Context context = ((ContextHolder2) this.contextSupplier).getContext();
        return new AppUpdateController((Client) obj, config, context);
    }

    /**
     * Argument order matters: client supplier, then config supplier, then context supplier.
     */
    public AppUpdateControllerFactory(ValueSupplier5 valueSupplier5, ValueSupplier5 valueSupplier52, ValueSupplier5 valueSupplier53) {
        this.clientSupplier = valueSupplier5;
        this.configSupplier = valueSupplier52;
        this.contextSupplier = valueSupplier53;
    }
}
