/*
 * Package-private holder that keeps one Context from construction and returns it unchanged.
 */
package app.core;

import android.content.Context;

final class ContextHolder {
    private final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }

    final Context getContext() {
        return this.context;
    }
}
