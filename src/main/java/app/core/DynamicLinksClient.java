/*
 * Binds to a remote dynamic-links service through the GmsClient base class. The constructor
 * forwards a fixed service id and the connection callbacks, the base class starts the service with
 * the start action and descriptor returned here, and createServiceInterface turns the returned
 * binder into a typed interface.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

public final class DynamicLinksClient extends GmsClient {
    @Override
    @Nullable
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        // Use the in-process implementation when there is one, otherwise wrap the binder in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        // The lookup string must match getServiceDescriptor; if it differs, a same-process
        // implementation is never found and every connection goes through the proxy.
        if (queryLocalInterface instanceof DynamicLinksService) {
            return (DynamicLinksService) queryLocalInterface;
        }
        return new DynamicLinksServiceProxy(iBinder);
    }

    public DynamicLinksClient(Context context, Looper looper, AccountSettings accountSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The numeric id is passed unchanged to GmsClient along with the account settings and both
        // callbacks.
        super(context, looper, 131, accountSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final int getMinApkVersion() {
        // The base class compares this value with the installed service version before connecting.
        return 12451000;
    }

    @Override
    @NonNull
    protected final String getServiceDescriptor() {
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    @NonNull
    protected final String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }
}
