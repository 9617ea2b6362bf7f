/*
 * Abstract pair of nullable key and value strings; builder() returns a new KeyValueBuilderImpl
 * typed as RequestBuilder5.
 */
package app.core;

import androidx.annotation.Nullable;

public abstract class KeyValue {
    @Nullable
    public abstract String key();

    @Nullable
    public abstract String value();

    public static RequestBuilder5 builder() {
        return new KeyValueBuilderImpl();
    }
}
