/*
 * Binder stub for the remote interstitial callback interface named by the descriptor. It decodes
 * incoming transactions into BannerAdListener2 calls that subclasses implement.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class InterstitialCallbackStub extends BinderStub implements BannerAdListener2 {
    public InterstitialCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 2, 3 and 4 map to an impression, an event string and a load failure. Handled codes
        // get a no-exception reply and return true; any other code returns false and writes
        // nothing.
        switch (code) {
            case 2: {
                onAdImpression();
            } break;
            case 3: {
                String data3 = data.readString();
                ParcelUtils3.checkDataEnd(data);
                onAdEvent(data3);
            } break;
            case 4: {
                zze data4 = (zze)ParcelUtils3.readParcelable(data, zze.CREATOR);
                ParcelUtils3.checkDataEnd(data);
                onAdFailedToLoad(data4);
            } break;
            default: return false;
        }

        reply.writeNoException();
        return true;
    }
}
