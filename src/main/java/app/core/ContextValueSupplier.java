/*
 * Supplies the value ContextHelper.fromContext derives from the stored Context, calling it on
 * every provide call rather than keeping the result.
 */
package app.core;

import android.content.Context;

public final class ContextValueSupplier implements Provider3 {
    public final Context context;

    public ContextValueSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object provide() {
        return ContextHelper.fromContext(this.context);
    }
}
