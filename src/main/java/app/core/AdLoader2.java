/*
 * Starts a query-info request for an ad format, choosing between two paths by flags, and exposes
 * an ad unit id from an injected provider.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class AdLoader2 {
    private final AdIdProvider idProvider;

    @KeepForSdk
    public static void load(@NonNull Context context, @NonNull AdFormat adFormat, @Nullable AdRequest adRequest, @NonNull QueryCallback queryCallback) {
        // Flags are initialised from the context first so that the two flag reads below see loaded
        // values.
        FlagKeys.init(context);
        // Both the static feature flag and the service-held flag must be true to take the
        // background path; either being false falls back to the direct request.
        if ((Boolean) FeatureFlags.QUERY_INFO_ENABLED.getValue() && (Boolean) ServiceHolder3.getInstance().get(FlagKeys.ENABLE_QUERY_INFO)) {
            DefaultExecutors.BACKGROUND_EXECUTOR.execute(new QueryInfoRunnable(context, adFormat, adRequest, queryCallback));
        } else {
            // A null request is passed on as null instead of calling ª() on it.
            new QueryInfoRequest(context, adFormat, adRequest == null ? null : adRequest.ª()).execute(queryCallback);
        }
    }

    public AdLoader2(AdIdProvider adIdProvider) {
        this.idProvider = adIdProvider;
    }

    @NonNull
    @KeepForSdk
    public String getAdUnitId() {
        // Asks the provider on every call, so the id is never cached here.
        return this.idProvider.getId();
    }
}
