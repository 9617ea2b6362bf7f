/*
 * Binder stub that decodes incoming Firebase Dynamic Links callback transactions and forwards them
 * to abstract callback methods. Code 1 carries a Status followed by DynamicLinkData and goes to
 * onDynamicLinkDataResult. Code 2 carries a Status followed by a zzo result and goes to
 * onShortLinkResult. Any other code returns false and is reported as unhandled.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.dynamiclinks.internal.zzo;

public abstract class DynamicLinksCallbacksStub extends BinderStub2 implements DynamicLinkCallbacks {

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            // Parcel reads are sequential, so the Status must be read before the payload, in the
            // order the sender wrote them.
            onDynamicLinkDataResult(ParcelHelper.createParcelable(parcel, Status.CREATOR), ParcelHelper.createParcelable(parcel, DynamicLinkData.CREATOR));
        } else if (i != 2) {
            return false;
        } else {
            onShortLinkResult(ParcelHelper.createParcelable(parcel, Status.CREATOR), ParcelHelper.createParcelable(parcel, zzo.CREATOR));
        }
        return true;
    }

    public DynamicLinksCallbacksStub() {
        // Descriptor string naming the remote callback interface this stub serves.
        super("com.google.firebase.dynamiclinks.internal.IDynamicLinksCallbacks");
    }
}
