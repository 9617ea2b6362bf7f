/*
 * Chainable builder contract: setters for a tag and an enabled flag return the builder, and may
 * throw IOException.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ConfigBuilder3 {
    @NonNull ConfigBuilder3 setTag(@Nullable String tag) throws IOException;
    @NonNull ConfigBuilder3 setEnabled(boolean enable) throws IOException;
}
