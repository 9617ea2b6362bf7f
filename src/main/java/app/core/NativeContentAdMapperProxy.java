/*
 * Client-side Binder proxy for a remote native content ad mapper, identified by the interface
 * descriptor passed to RemoteStub. Each getter sends a fixed transaction code with a fresh request
 * parcel, reads the typed value from the reply, then recycles the reply. Each call that takes
 * arguments writes its wrappers into the request and sends it without reading a reply. The codes
 * must match the remote side's numbering, because only the code, not the method name, is sent.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NativeContentAdMapperProxy extends RemoteStub {
    /**
     * Sends code 8 with an empty request and reads no reply.
     */
    public final void zzr() throws RemoteException {
        transactForVoid(8, newRequestParcel());
    }

    public final Bundle getExtras() throws RemoteException {
        // The Bundle is read before recycle, because a recycled parcel may be reused.
        Parcel transactForResult = transactForResult(13, newRequestParcel());
        Bundle bundle = (Bundle) ParcelUtils3.createParcelable(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    public final ObjectWrapper getAdChoicesContent() throws RemoteException {
        Parcel transactForResult = transactForResult(15, newRequestParcel());
        // The reply carries a binder, which Stub.asInterface turns into an ObjectWrapper. Codes 20
        // and 21 return their wrappers the same way.
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return wrapper;
    }

    public final String getHeadline() throws RemoteException {
        // The four string getters differ only in their code: 7 for headline, 4 for body, 6 for
        // call to action and 2 for advertiser.
        Parcel transactForResult = transactForResult(7, newRequestParcel());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    public final String getBody() throws RemoteException {
        Parcel transactForResult = transactForResult(4, newRequestParcel());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    public final String getCallToAction() throws RemoteException {
        Parcel transactForResult = transactForResult(6, newRequestParcel());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    public final String getAdvertiser() throws RemoteException {
        Parcel transactForResult = transactForResult(2, newRequestParcel());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    public final RemoteVideoController getVideoController() throws RemoteException {
        Parcel transactForResult = transactForResult(16, newRequestParcel());
        RemoteVideoController controller = com.google.android.gms.ads.internal.client.ud3.ʍ(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return controller;
    }

    public final ItemListService getLogo() throws RemoteException {
        Parcel transactForResult = transactForResult(19, newRequestParcel());
        // Logo and advertiser icon come back as binders, each converted by its own stub class,
        // rather than as parcelled data.
        ItemListService service = ItemListServiceStub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return service;
    }

    public final AdImage getAdvertiserIcon() throws RemoteException {
        Parcel transactForResult = transactForResult(5, newRequestParcel());
        AdImage image = AdImageStub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return image;
    }

    public final ObjectWrapper getMediaViewWrapper() throws RemoteException {
        Parcel transactForResult = transactForResult(20, newRequestParcel());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return wrapper;
    }

    public final ObjectWrapper getCoverImage() throws RemoteException {
        Parcel transactForResult = transactForResult(21, newRequestParcel());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
        transactForResult.recycle();
        return wrapper;
    }

    public final List getImages() throws RemoteException {
        Parcel transactForResult = transactForResult(3, newRequestParcel());
        // Returned as a raw List, so its element types depend on what readList builds from the
        // reply.
        ArrayList images = ParcelUtils3.readList(transactForResult);
        transactForResult.recycle();
        return images;
    }

    public final void trackView(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Track and untrack each send one wrapper, under codes 9 and 10 respectively.
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        transactForVoid(9, newRequestParcel);
    }

    public final void untrackView(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        transactForVoid(10, newRequestParcel);
    }

    public final void recordImpression(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The three wrappers are written in argument order and read by position on the other side,
        // so swapping arguments changes their meaning.
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper2);
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper3);
        transactForVoid(22, newRequestParcel);
    }

    public final void setOverrideClickHandling(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
        transactForVoid(14, newRequestParcel);
    }

    public final boolean getOverrideImpressionRecording() throws RemoteException {
        Parcel transactForResult = transactForResult(12, newRequestParcel());
        // Both override flags come back as a single boolean in the reply: code 12 for impression
        // recording and code 11 for click handling.
        boolean value = ParcelUtils3.readBoolean(transactForResult);
        transactForResult.recycle();
        return value;
    }

    public final boolean getOverrideClickHandling() throws RemoteException {
        Parcel transactForResult = transactForResult(11, newRequestParcel());
        boolean value = ParcelUtils3.readBoolean(transactForResult);
        transactForResult.recycle();
        return value;
    }

    /**
     * Package-private, so only code in app.core can wrap a binder with this proxy.
     */
    NativeContentAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }
}
