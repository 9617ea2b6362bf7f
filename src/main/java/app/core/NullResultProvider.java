/*
 * Supplies nothing: get ignores the stored ResultSource and returns null on every call.
 */
package app.core;

import androidx.annotation.Nullable;

public final class NullResultProvider implements Supplier2 {

    private final ResultSource source;

    public NullResultProvider(ResultSource resultSource) {
        this.source = resultSource;
    }

    @Override
    @Nullable
    public final Object get() {
        return null;
    }
}
