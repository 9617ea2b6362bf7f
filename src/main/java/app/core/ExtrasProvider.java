/*
 * Wraps a Bundle as API options whose equality and hash come from the Bundle's contents through
 * BundleHelper, so two instances with matching extras count as the same options.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ShowFirstParty;

/** Options of the auth proxy API, holding a Bundle of extras. */
@KeepForSdk
@ShowFirstParty
public final class ExtrasProvider implements Api.ApiOptions {
    /**
     * Set in the static block below to an instance holding a new, empty Bundle.
     */
    @NonNull public static final ExtrasProvider EMPTY;
    private final Bundle extras;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ExtrasProvider)) {
            return false;
        }
        ExtrasProvider other = (ExtrasProvider) object;
        // Compares the extras through BundleHelper; hashCode uses the same helper so equal
        // instances hash alike.
        return BundleHelper.areEqual(extras, other.extras);
    }

    // The second parameter is not used.
    ExtrasProvider(Bundle extras, ExtrasProviderMarker marker) {
        this.extras = extras;
    }

    @Override
    public final int hashCode() {
        return BundleHelper.hashOf(extras);
    }

    @NonNull
    public final Bundle toBundle() {
        // Returns a new Bundle built from the extras, so callers who change it leave this
        // instance's mappings unchanged.
        return new Bundle(extras);
    }

    static {
        Bundle bundle = new Bundle();
        EMPTY = new ExtrasProvider(bundle, null);
    }
}
