/*
 * Server side of a binder interface named by the descriptor string. dispatchTransact reads one
 * string argument per call, hands it to one of the abstract IRemoteStore methods and writes the
 * reply. asInterface gives callers either an in-process implementation or a proxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdapterCreatorStub extends BinderStub implements IRemoteStore {

    public AdapterCreatorStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        boolean result;
        String readString;
        // Codes 1 and 3 reply with an interface from getStore or getConfig, and codes 2 and 4
        // reply with a boolean from isAllowed or hasEntry. Any other code returns false and is
        // left unhandled here.
        if (code == 1) {
            readString = parcel.readString();
            ParcelUtils3.enforceNoDataAvail(parcel);
            AdClient adapter = getStore(readString);
            // writeNoException goes before the result, so the reading side finds the status header
            // first.
            reply.writeNoException();
            ParcelUtils3.writeStrongInterface(reply, adapter);
            return true;
        } else if (code == 2) {
            readString = parcel.readString();
            ParcelUtils3.enforceNoDataAvail(parcel);
            result = isAllowed(readString);
            reply.writeNoException();
            ParcelUtils3.writeBoolean(reply, result);
            return true;
        } else if (code != 3) {
            if (code != 4) {
                return false;
            }
            readString = parcel.readString();
            ParcelUtils3.enforceNoDataAvail(parcel);
            result = hasEntry(readString);
            reply.writeNoException();
            ParcelUtils3.writeBoolean(reply, result);
            return true;
        } else {
            readString = parcel.readString();
            ParcelUtils3.enforceNoDataAvail(parcel);
            AdRemoteService remoteImpl = getConfig(readString);
            reply.writeNoException();
            ParcelUtils3.writeStrongInterface(reply, remoteImpl);
            return true;
        }
    }

    public static IRemoteStore asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
        // When queryLocalInterface finds a local IRemoteStore, that object is used directly;
        // otherwise calls go through a new AdapterCreatorProxy.
        return queryLocalInterface instanceof IRemoteStore ? (IRemoteStore) queryLocalInterface : new AdapterCreatorProxy(iBinder);
    }
}
