/*
 * Binder stub for the custom template ad-loaded listener. asInterface returns a local
 * IAdLoadCallback when the binder holds one, otherwise a proxy around it. dispatchTransact handles
 * code 1 only: it unpacks an optional ad binder the same way, validates the parcel, calls
 * onAdLoaded and writes a no-exception reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CustomTemplateAdLoadedListenerStub extends RemoteBinderStub implements IAdLoadCallback {
    public static IAdLoadCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        if (local instanceof IAdLoadCallback) {
            return (IAdLoadCallback) local;
        }
        return new CustomTemplateAdLoadedProxy(binder);
    }

    public CustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes return false and write no reply.
        if (code != 1) {
            return false;
        }
        NativeCustomTemplateAd ad = null;
        IBinder binder = data.readStrongBinder();
        // A null binder leaves ad as null, and onAdLoaded is still called with null.
        if (binder != null) {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            if (local instanceof NativeCustomTemplateAd) {
                ad = (NativeCustomTemplateAd) local;
            } else {
                ad = new NativeCustomTemplateAdProxy(binder);
            }
        }
        ParcelUtils3.validate(data);
        onAdLoaded(ad);
        reply.writeNoException();
        return true;
    }
}
