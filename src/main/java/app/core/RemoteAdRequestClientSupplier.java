/*
 * Creates a new RemoteAdRequestClient on each get() from the provider's value, which must be a
 * Context or the cast throws.
 */
package app.core;

import android.content.Context;

public final class RemoteAdRequestClientSupplier implements Supplier2 {
    private final Provider4 contextProvider;

    public RemoteAdRequestClientSupplier(Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final RemoteAdRequestClient get() {
        Context context = (Context) this.contextProvider.get();
        return new RemoteAdRequestClient(context);
    }
}
