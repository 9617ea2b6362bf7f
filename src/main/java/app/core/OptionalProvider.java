/*
 * Passes through whatever a LoadResult holds, which may be null. get() returns it as an Object for
 * Provider2, and getAdEventListener() returns it typed as AdEventListener4.
 */
package app.core;

import androidx.annotation.Nullable;

public final class OptionalProvider implements Provider2 {
    private final LoadResult loadResult;

    public OptionalProvider(LoadResult loadResult) {
        this.loadResult = loadResult;
    }

    @Nullable
    @Override
    public final Object get() {
        return loadResult.get();
    }

    @Nullable
    public final AdEventListener4 getAdEventListener() {
        return loadResult.get();
    }
}
