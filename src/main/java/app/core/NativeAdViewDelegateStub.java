/*
 * Receives native ad view calls over Binder and routes them to the abstract NativeAdViewDelegate
 * methods a subclass implements. asInterface turns an IBinder into that interface, handing back
 * the local object when the binder lives in this process and a NativeAdViewProxy otherwise.
 * dispatchTransact decodes each numbered transaction from the incoming parcel, invokes the
 * matching method and writes a reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NativeAdViewDelegateStub extends BinderStub implements NativeAdViewDelegate {

    /**
     * Returns null for a null binder. The descriptor matches the one given to the constructor, so
     * queryLocalInterface finds a stub created in this process and no proxy is made.
     */
    public static NativeAdViewDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if (queryLocalInterface instanceof NativeAdViewDelegate) {
            return (NativeAdViewDelegate) queryLocalInterface;
        }
        return new NativeAdViewProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        MediaContentDelegate mediaContentDelegate;
        // Each handled case reads its arguments in a fixed order, calls
        // ParcelUtils3.enforceInterface, runs the method and writes the no-exception header before
        // any result; returning true marks the code as handled.
        switch (code) {
            case 1:
                String assetName = data.readString();
                RemoteObject assetView = RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.enforceInterface(data);
                initialize(assetName, assetView);
                reply.writeNoException();
                return true;
            case 2:
                String requestedName = data.readString();
                ParcelUtils3.enforceInterface(data);
                RemoteObject view = getView(requestedName);
                reply.writeNoException();
                // The view is written after the header so the caller reads the status first.
                ParcelUtils3.writeObject(reply, view);
                return true;
            case 3:
                RemoteObject trackedView = RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.enforceInterface(data);
                trackView(trackedView);
                reply.writeNoException();
                return true;
            // destroy takes no arguments, so nothing is read from the parcel.
            case 4:
                destroy();
                reply.writeNoException();
                return true;
            case 5:
                // Arguments are read but not used
                RemoteObject.Stub.asInterface(data.readStrongBinder());
                data.readInt();
                ParcelUtils3.enforceInterface(data);
                reply.writeNoException();
                return true;
            case 6:
                RemoteObject untrackedView = RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.enforceInterface(data);
                untrackView(untrackedView);
                reply.writeNoException();
                return true;
            case 7:
                RemoteObject clickListener = RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.enforceInterface(data);
                setClickListener(clickListener);
                reply.writeNoException();
                return true;
            case 8:
                // A null binder becomes a null delegate; otherwise a local IMediaContent
                // implementation is used if present, else a MediaContentProxy wraps the binder,
                // mirroring asInterface.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder == null) {
                    mediaContentDelegate = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    if (queryLocalInterface instanceof MediaContentDelegate) {
                        mediaContentDelegate = (MediaContentDelegate) queryLocalInterface;
                    } else {
                        mediaContentDelegate = new MediaContentProxy(readStrongBinder);
                    }
                }
                ParcelUtils3.enforceInterface(data);
                setMediaContent(mediaContentDelegate);
                reply.writeNoException();
                return true;
            case 9:
                RemoteObject overlay = RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.enforceInterface(data);
                setOverlay(overlay);
                reply.writeNoException();
                return true;
            // Unknown codes return false without touching the reply.
            default:
                return false;
        }
    }

    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }
}
