/*
 * Declares a keyed value with a numeric source. Its typed getters may throw
 * IllegalArgumentException.
 */
package app.core;

import androidx.annotation.NonNull;

public interface ValueReader {
    int getSource();

    @NonNull
    String getKey();

    long getLong() throws IllegalArgumentException;

    double getDouble() throws IllegalArgumentException;

    boolean getBoolean() throws IllegalArgumentException;
}
