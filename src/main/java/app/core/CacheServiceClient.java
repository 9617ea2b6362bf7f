/*
 * Binds to the ads cache service through the base client, passing a resolved context and the
 * constant 123, and turns the binder it gets into a CacheServiceProxy. getService casts the base
 * class's connected service, so it relies on createServiceInterface having built that proxy.
 * isCacheSupported combines a settings flag with the features the connected service reports.
 */
package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.util.VisibleForTesting;

public final class CacheServiceClient extends BaseServiceClient {

    CacheServiceClient(Context context, Looper looper, com.google.android.gms.common.internal.ua3.ua2 callbacks,
            com.google.android.gms.common.internal.ua3.ua3_2 listener) {
        super(ContextResolver.resolve(context), looper, 123, callbacks, listener, null);
    }

    @Override
    @VisibleForTesting
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.CACHE";
    }

    @Override
    @VisibleForTesting
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.cache.ICacheService";
    }

    @Override
    @VisibleForTesting
    protected final IInterface createServiceInterface(IBinder iBinder) {
        CacheServiceProxy proxy = null;
        // A null binder gives a null interface, not a proxy.
        if (iBinder == null) {
            return null;
        } else {
            // A local implementation from queryLocalInterface is reused when it is already a
            // CacheServiceProxy; any other binder, remote ones included, is wrapped in a new
            // proxy.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");
            if (iInterface instanceof CacheServiceProxy) {
                proxy = (CacheServiceProxy) iInterface;
            } else {
                proxy = new CacheServiceProxy(iBinder);
            }
        }
        return proxy;
    }

    public final CacheServiceProxy getService() throws DeadObjectException {
        return (CacheServiceProxy) super.getConnectedService();
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return AdsFeatures.ALL_FEATURES;
    }

    public final boolean isCacheSupported() {
        Feature[] features = getAvailableFeatures();
        // Both conditions must hold: the cache flag must be true and the reported features must
        // include the cache feature. The flag is unboxed, so a null setting would throw.
        if ((Boolean) ServiceHolder3.getSettings().getValue(FlagKeys.CACHE_FLAG) && ArrayHelper.contains(features, AdsFeatures.CACHE_FEATURE)) {
            return true;
        }
        return false;
    }
}
