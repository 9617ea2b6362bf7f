/*
 * Receiving-side Binder stub for custom click callbacks. asInterface returns the local
 * implementation when the binder lives in this process, and otherwise wraps the binder in a proxy.
 * dispatchTransact decodes transaction code 1 into a template-ad object and a string, then passes
 * both to notifyCallback.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomClickListenerStub extends RemoteBinderStub implements CallbackInterface2 {
    public static CallbackInterface2 asInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        return (queryLocalInterface instanceof CallbackInterface2) ? (CallbackInterface2) queryLocalInterface : new CustomClickListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only code 1 is handled; returning false leaves every other code unprocessed.
        if (i != 1) {
            return false;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        RemoteAdService nativeCustomTemplateAdProxy;
        // A null binder in the request reaches the callback as a null ad.
        if (readStrongBinder == null) {
            nativeCustomTemplateAdProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeCustomTemplateAdProxy = (queryLocalInterface instanceof RemoteAdService) ? (RemoteAdService) queryLocalInterface : new NativeCustomTemplateAdProxy(readStrongBinder);
        }
        String readString = parcel.readString();
        ParcelUtils3.checkHeader(parcel);
        notifyCallback(nativeCustomTemplateAdProxy, readString);
        // Marks the reply as a normal return, so the caller's readException finds no error.
        parcel2.writeNoException();
        return true;
    }

    public OnCustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }
}
