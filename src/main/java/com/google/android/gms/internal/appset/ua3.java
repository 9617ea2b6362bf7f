/*
 * Proxy that sends app set ID requests over a binder, using the same descriptor string as ua2.
 */
package com.google.android.gms.internal.appset;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.zza;

import app.core.AppSetIdCallback2;
import app.core.BaseBinderProxy;
import app.core.ParcelWriter;

public final class ua3 extends BaseBinderProxy {
    public final void ŗ(zza request, AppSetIdCallback2 appSetIdCallback2) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // The request is written before the callback, so the receiving side must read them in this
        // order; transaction code 1 selects the call.
        ParcelWriter.writeParcelable(obtainParcelWithToken, request);
        ParcelWriter.writeStrongInterface(obtainParcelWithToken, appSetIdCallback2);
        transactForResult(1, obtainParcelWithToken);
    }

    ua3(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }
}
