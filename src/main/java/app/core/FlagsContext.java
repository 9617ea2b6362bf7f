/*
 * Value object pairing a non-null Context with an optional FlagsSupplier of hermetic file
 * overrides. equals accepts any AdContextSource and compares through its getters. hashCode mixes
 * both fields and uses 0 for a null supplier.
 */
package app.core;

import android.content.Context;

import javax.annotation.Nullable;

final class FlagsContext extends AdContextSource
{
    private final Context context;

    @Nullable
    private final FlagsSupplier hermeticFileOverrides;

    /**
     * A null context throws NullPointerException at once, while overrides may be null.
     */
    FlagsContext(final Context context, @Nullable final FlagsSupplier hermeticFileOverrides) {
        if (context != null) {
            this.context = context;
            this.hermeticFileOverrides = hermeticFileOverrides;
            return;
        }
        throw new NullPointerException("Null context");
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The check is against the abstract type, not this class, so any AdContextSource whose
        // getters return equal values counts as equal.
        if (o instanceof AdContextSource) {
            final AdContextSource adContextSource = (AdContextSource)o;
            if (this.context.equals(adContextSource.getContext())) {
                final FlagsSupplier hermeticFileOverrides = this.hermeticFileOverrides;
                // Two null suppliers count as equal; a null on only one side does not.
                if (hermeticFileOverrides == null) {
                    if (adContextSource.getHermeticFileOverrides() == null) {
                        return true;
                    }
                }
                else if (hermeticFileOverrides.equals(adContextSource.getHermeticFileOverrides())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    final Context getContext() {
        return this.context;
    }

    @Override
    @Nullable
    final FlagsSupplier getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.context.hashCode();
        final FlagsSupplier hermeticFileOverrides = this.hermeticFileOverrides;
        int hashCode2;
        if (hermeticFileOverrides == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = hermeticFileOverrides.hashCode();
        }
        // 0xF4243 equals 1000003, so the result is ((contextHash ^ 1000003) * 1000003) ^
        // overridesHash, with overridesHash 0 when there are no overrides.
        return (hashCode ^ 0xF4243) * 1000003 ^ hashCode2;
    }

    @Override
    public final String toString() {
        return "FlagsContext{context=" + this.context.toString() + ", hermeticFileOverrides=" + this.hermeticFileOverrides + "}";
    }
}
