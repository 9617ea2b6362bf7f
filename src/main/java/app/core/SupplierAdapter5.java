/*
 * Adapts an AdResponseHolder to Supplier2: get() and getMapperProxy() both return the holder's
 * current value, which may be null, the latter typed as NativeAppInstallAdMapperProxy.
 */
package app.core;

import androidx.annotation.Nullable;

public final class SupplierAdapter5 implements Supplier2 {
    private final AdResponseHolder holder;

    public SupplierAdapter5(AdResponseHolder holder) {
        this.holder = holder;
    }

    @Override
    @Nullable
    public final Object get() {
        return this.holder.get();
    }

    @Nullable
    public final NativeAppInstallAdMapperProxy getMapperProxy() {
        return holder.get();
    }
}
