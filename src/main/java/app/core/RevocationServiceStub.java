/*
 * Binder stub that maps incoming transaction code 1 to revokeAccess and code 2 to signOut without
 * reading the request parcel. Any other code returns false.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class RevocationServiceStub extends BinderStub implements RevocationService {

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            revokeAccess();
        } else if (i != 2) {
            return false;
        } else {
            signOut();
        }
        // True marks the code as handled, and nothing is written to the reply parcel.
        return true;
    }

    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }
}
