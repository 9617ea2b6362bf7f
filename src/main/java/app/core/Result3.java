/*
 * Immutable holder of either a value or an error, chosen by the constructor used, with equality on
 * the value or on the error's text.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class Result3<V> {
    @Nullable
    private final Throwable error;
    @Nullable
    private final V value;

    public Result3(V v) {
        this.value = v;
        this.error = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result3)) {
            return false;
        }
        Result3 result = (Result3) obj;
        // Equal non-null values are enough, regardless of error fields.
        if (getValue() != null && getValue().equals(result.getValue())) {
            return true;
        }
        // Two results with both value and error null compare unequal unless they are the same
        // object.
        if (getError() == null || result.getError() == null) {
            return false;
        }
        // Errors match by their toString text, so two exceptions of the same type and message
        // count as equal.
        return getError().toString().equals(result.getError().toString());
    }

    public Result3(Throwable error) {
        this.error = error;
        this.value = null;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{getValue(), getError()});
    }

    @Nullable
    public final Throwable getError() {
        return this.error;
    }

    @Nullable
    public final V getValue() {
        return this.value;
    }
}
