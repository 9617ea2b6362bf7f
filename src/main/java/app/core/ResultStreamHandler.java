/*
 * Receives signal callbacks and relays them to the owner's listener. An info parcel is rebuilt
 * into a zzay from its two fields. A file descriptor is wrapped in an auto-closing input stream,
 * so closing that stream also closes the descriptor.
 */
package app.core;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.ads.internal.util.zzaz;

public final class ResultStreamHandler extends SignalsCallbackStub {
    final RemoteSignalsBase owner;

    @Override
    public final void onInfoReceived(zzaz infoParcel) {
        this.owner.listener.onInfo(new zzay(infoParcel.É, infoParcel.Ê));
    }

    protected ResultStreamHandler(RemoteSignalsBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onStreamReceived(ParcelFileDescriptor pfd) {
        this.owner.listener.onStream(new ParcelFileDescriptor.AutoCloseInputStream(pfd));
    }
}
