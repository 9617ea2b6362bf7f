/*
 * Argument checks that throw IllegalArgumentException with the caller's message: checkNotEmpty
 * rejects both null and empty strings, since TextUtils.isEmpty treats both as empty, and
 * checkNotNull rejects null.
 */
package app.core;

import android.text.TextUtils;

public final class Preconditions3
{
    public static void checkNotEmpty(final String value, final String message) {
        if (!TextUtils.isEmpty(value)) {
            return;
        }
        throw new IllegalArgumentException(message);
    }
    
    public static void checkNotNull(final Object value, final String message) {
        if (value != null) {
            return;
        }
        throw new IllegalArgumentException(message);
    }
}
