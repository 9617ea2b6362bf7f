/*
 * Provider that reads the RequestParams value afresh on every get; the result may be null.
 */
package app.core;

import androidx.annotation.Nullable;

public final class ValueSupplier3 implements Provider2 {
    private final RequestParams params;

    public ValueSupplier3(RequestParams params) {
        this.params = params;
    }

    @Override
    @Nullable
    public final Object get() {
        return this.params.getValue();
    }
}
