/*
 * Immutable holder pairing a string key with up to two optional values of the same type and a
 * shared flag. All fields are public, final and set only in the constructor.
 */
package app.core;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzbxq;

import javax.annotation.Nullable;

public final class CacheEntry {
    public final String key;

    @Nullable
    public final zzbxq primary;

    @Nullable
    public final zzbxq secondary;

    public final boolean shared;

    @VisibleForTesting
    public CacheEntry(String key, @Nullable zzbxq primary, @Nullable zzbxq secondary,boolean shared) {
        this.key = key;
        this.primary = primary;
        this.secondary = secondary;
        this.shared = shared;
    }

}
