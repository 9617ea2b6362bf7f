/*
 * Unpacks incoming binder transactions for the native RTB callback interface and sends them to
 * abstract handlers. Code 1 carries a native ad binder, which is turned into a NativeAdDelegate;
 * code 2 carries a string; code 3 carries an error parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class NativeCallbackStub extends BinderStub implements AdServiceBinder {
    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Unknown codes return false without writing a reply. Each known code first checks that
        // the parcel has no leftover data, then calls its handler, then writes a no-exception
        // reply.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                zze error = (zze) ParcelUtils3.readParcelable(parcel, zze.CREATOR);
                ParcelUtils3.enforceNoDataAvail(parcel);
                setAdListener(error);
            } else {
                String str = parcel.readString();
                ParcelUtils3.enforceNoDataAvail(parcel);
                setAdUnitId(str);
            }
        } else {
            NativeAdDelegate nativeAdDelegate = UnifiedNativeAdMapperStub.asInterface(parcel.readStrongBinder());
            ParcelUtils3.enforceNoDataAvail(parcel);
            setAppEventListener(nativeAdDelegate);
        }
        parcel2.writeNoException();
        return true;
    }

    public NativeCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }
}
