/*
 * Key type whose equals and hashCode both throw NullPointerException whenever they are called.
 */
package app.core;

import androidx.annotation.Nullable;

public final class StubKey implements com.google.android.gms.common.api.ua2.ua5 {

    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
