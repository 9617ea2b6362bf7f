/*
 * Abstract key and value pair, either of which may be null; builder hands out a RequestBuilder4 as
 * the ParamsBuilder2 used to create instances.
 */
package app.core;

import androidx.annotation.Nullable;

public abstract class ResultInfo {
    @Nullable
    public abstract String getKey();

    @Nullable
    public abstract String getValue();

    public static ParamsBuilder2 builder() {
        return new RequestBuilder4();
    }
}
