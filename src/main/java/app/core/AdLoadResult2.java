/*
 * Pairs an ad response, which may be null, with a marker in final fields that the package-private
 * constructor sets once.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcbc;

import javax.annotation.Nullable;

public final class AdLoadResult2 {

    @Nullable
    public final zzcbc response;
    public final MarkerInterface marker;

    AdLoadResult2(zzcbc response, MarkerInterface marker, ViewUtils3 forwardingListener) {
        super();
        this.response = (response);
        this.marker = marker;
    }
}
