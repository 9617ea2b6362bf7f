/*
 * Supplies the RequestParams payload, which may be null. getOverlayListener and get read the same
 * payload, and getOverlayListener types it as OverlayListener.
 */
package app.core;

import androidx.annotation.Nullable;

public final class NullableSupplier implements Supplier2 {
    private final RequestParams params;

    public NullableSupplier(RequestParams params) {
        this.params = params;
    }

    @Nullable
    public final OverlayListener getOverlayListener() {
        return this.params.getPayload();
    }

    @Override
    @Nullable
    public final Object get() {
        return this.params.getPayload();
    }
}
