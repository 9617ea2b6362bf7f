/*
 * Package-private lookup from a string key to a value that may be null.
 */
package app.core;

import androidx.annotation.Nullable;

interface StringLookup {
    @Nullable
    Object lookup(String key);
}
