/*
 * Implements the Binder side of the IRewardItem interface. asInterface turns an IBinder into a
 * VersionInfoService, and dispatchTransact answers incoming calls by their transaction code,
 * writing getType or getAmount results into the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RewardItemStub extends RemoteBinderStub implements VersionInfoService {
    public static VersionInfoService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
        // A same-process binder that already implements VersionInfoService is returned as is. Any
        // other binder is wrapped in a RewardItemProxy, and a null binder gives null.
        return queryLocalInterface instanceof VersionInfoService ? (VersionInfoService) queryLocalInterface : new RewardItemProxy(iBinder);
    }

    public RewardItemStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 replies with the type string, code 2 replies with the amount int, and any other
        // code returns false. Each reply writes the no-exception header before the value.
        if (code == 1) {
            String type = getType();
            reply.writeNoException();
            reply.writeString(type);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            int amount = getAmount();
            reply.writeNoException();
            reply.writeInt(amount);
            return true;
        }
    }
}
