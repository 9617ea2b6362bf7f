/*
 * Callback holding one zze request; on a result it casts the target to AdCallback4 and calls
 * onAdLoaded with that request, and any other target type fails the cast.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class RequestBinder implements ParcelCallback2
{
    public final zze request;
    
    @Override
    public final void onResult(final Object o) throws RemoteException {
        ((AdCallback4)o).onAdLoaded(this.request);
    }
    
    public RequestBinder(final zze request) {
        super();
        this.request = request;
    }
}
