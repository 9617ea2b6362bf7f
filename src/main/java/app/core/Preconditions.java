/*
 * Static guards that throw IllegalStateException, IllegalArgumentException or NullPointerException
 * when a check fails, plus a null-safe equality test.
 */
package app.core;

import javax.annotation.Nullable;

public final class Preconditions {

    public static void checkState(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }


    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // Two nulls are equal and null against non-null is not; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

}
