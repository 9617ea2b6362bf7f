/*
 * Binder stub for the ISignalsCallback interface. dispatchTransact decodes each incoming
 * transaction and forwards it to the abstract callback methods that a subclass implements. Codes 1
 * and 2 carry a string for success and failure respectively, and code 3 carries a parcelable
 * error.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class SignalsCallbackStub extends RemoteBinderStub implements RtbSignalsCallback
{
    public SignalsCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }
    
    @Override
    protected final boolean dispatchTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // Unknown codes return false without writing a reply. Each known code reads its single
        // argument, checks that no data remains, calls its handler, and then writes an empty
        // no-exception reply.
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    return false;
                }
                final zze error = (zze) ParcelUtils3.readParcelable(parcel, zze.CREATOR);
                ParcelUtils3.enforceNoDataAvail(parcel);
                onError(error);
            }
            else {
                final String string = parcel.readString();
                ParcelUtils3.enforceNoDataAvail(parcel);
                onFailure(string);
            }
        }
        else {
            final String string2 = parcel.readString();
            ParcelUtils3.enforceNoDataAvail(parcel);
            onSuccess(string2);
        }
        parcel2.writeNoException();
        return true;
    }
}
