/*
 * Every instance compares equal: equals accepts any object of exactly this class whose version
 * field is 1, which the field initializer always sets, and hashCode returns a fixed number to
 * match. getDelegate builds a PlatformConfig wrapping this instance on first request and returns
 * that same one afterwards.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class CacheConfig {
    public static final CacheConfig DEFAULT;
    public static final Factory2 FACTORY;
    @Nullable
    private PlatformConfig delegate;

    public final int version = 1;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (object != null) {
            Class clazz = object.getClass();
            if (CacheConfig.class == clazz) {
                CacheConfig iOPoolConfig = (CacheConfig) object;
                return iOPoolConfig.version == 1;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 486696559;
    }

    static {
        DEFAULT = new CacheConfig(0, 0, 1, 1, 0, null);
        FACTORY = SharedInstance4.INSTANCE;
    }

    /**
     * The arguments are accepted but not stored, so DEFAULT and other instances differ only in
     * their cached delegate.
     */
    CacheConfig(int i, int i2, int i3, int i4, int i5, ConfigMarker marker) {
    }

    @RequiresApi(
            api = 21
    )
    public final PlatformConfig getDelegate() {
        if (this.delegate == null) {
            this.delegate = new PlatformConfig(this, null);
        }
        return this.delegate;
    }
}
