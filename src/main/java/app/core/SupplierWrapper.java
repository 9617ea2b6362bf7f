/*
 * Exposes an AdResponseHolder's current native ad delegate through Supplier2. Both getters query
 * the holder on every call, so they may return null.
 */
package app.core;

import androidx.annotation.Nullable;

public final class SupplierWrapper implements Supplier2 {
    private final AdResponseHolder holder;

    public SupplierWrapper(AdResponseHolder adResponseHolder) {
        this.holder = adResponseHolder;
    }

    @Override
    @Nullable
    public final Object get() {
        return this.holder.get();
    }

    /**
     * Typed variant of get that returns the same holder value without a cast at call sites.
     */
    @Nullable
    public final NativeAdDelegate getNativeAdDelegate() {
        return this.holder.get();
    }
}
