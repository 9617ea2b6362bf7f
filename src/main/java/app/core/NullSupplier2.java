/*
 * Supplier2 whose get always returns null; the stored response holder is never read.
 */
package app.core;

import androidx.annotation.Nullable;

public final class NullSupplier2 implements Supplier2 {
    private final AdResponseHolder responseHolder;

    public NullSupplier2(AdResponseHolder adResponseHolder) {
        this.responseHolder = adResponseHolder;
    }

    @Override
    @Nullable
    public final Object get() {
        return null;
    }
}
