/*
 * Validates and holds a log tag plus an optional suffix taken from the filter argument; the
 * one-argument constructor delegates with a null filter, so both paths run the same checks.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class LogTag {

    private final String tag;

    @Nullable
    private final String suffix;

    @KeepForSdk
    public LogTag(@NonNull final String tag) {
        this(tag, null);
    }

    @KeepForSdk
    public LogTag(@NonNull final String tag, @Nullable final String filter) {
        Preconditions.checkNotNull(tag, "log tag cannot be null");
        // A tag of exactly 23 characters passes, while a 24-character tag fails this check.
        Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum",
                tag, 23);
        this.tag = tag;
        // An empty filter is stored as null.
        if (filter != null && filter.length() > 0) {
            this.suffix = filter;
        } else {
            this.suffix = null;
        }
    }
}
