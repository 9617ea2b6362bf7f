/*
 * Interface exposing one AdRequest3 record that may be null.
 */
package app.core;

import androidx.annotation.Nullable;

public interface ResultProvider {
    @Nullable
    public AdRequest3 getRecord();
}
