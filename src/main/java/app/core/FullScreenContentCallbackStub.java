/*
 * Receives binder calls for the full-screen content callback and routes each transaction code, 1
 * to 5, to the matching callback method; only code 1 carries an argument.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class FullScreenContentCallbackStub extends RemoteBinderStub implements FullScreenContentCallback
{
    @Override
    protected final boolean dispatchTransact(int i, Parcel in, Parcel reply, int i2) throws RemoteException {
        switch (i) {
            case 1:
                zze adError = (zze) ParcelUtils3.readParcelable(in, zze.CREATOR);
                ParcelUtils3.enforceNoDataAvail(in);
                onAdFailedToShow(adError);
                break;
            case 2:
                onAdShowed();
                break;
            case 3:
                onAdClicked();
                break;
            case 4:
                onAdImpression();
                break;
            case 5:
                onAdDismissed();
                break;
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }
        // Handled calls write a no-exception marker so the caller's readException returns
        // normally.
        reply.writeNoException();
        return true;
    }

    public FullScreenContentCallbackStub() {
        // Must match the interface token that the calling side writes.
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }
}
