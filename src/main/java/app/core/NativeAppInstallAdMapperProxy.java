/*
 * Client-side Binder proxy for a remote native app-install ad mapper, identified by the interface
 * descriptor passed to RemoteStub. Each getter builds a request parcel and sends it with its own
 * transaction code through transactForResult. It then reads one value from the reply and recycles
 * the reply before returning. Methods that only push data write their ObjectWrapper arguments into
 * the request and call transactForVoid, reading no reply. The codes and the read order must match
 * what the remote side implements, or a call reaches the wrong method or misreads the reply.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NativeAppInstallAdMapperProxy extends RemoteStub
{
    public final void notifyImpression() throws RemoteException
    {
        // Sends code 10 with an empty request and reads no reply.
        this.transactForVoid(10, newRequestParcel());
    }

    public final double getStarRating() throws RemoteException
    {
        // Code 7; the reply holds one double, which is read before recycling because a recycled
        // Parcel can be reused.
        Parcel parcel = transactForResult(7, newRequestParcel());
        double rating = parcel.readDouble();
        parcel.recycle();
        return rating;
    }

    public final Bundle getExtras() throws RemoteException
    {
        Parcel parcel = this.transactForResult(15, newRequestParcel());
        // Code 15; ParcelUtils3 reads the Bundle using its CREATOR.
        Bundle extras = ParcelUtils3.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return extras;
    }

    public final ObjectWrapper getAdViewWrapper() throws RemoteException
    {
        Parcel parcel = this.transactForResult(21, newRequestParcel());
        // Code 21 returns a binder, which is wrapped as an ObjectWrapper interface.
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public final String getHeadline() throws RemoteException
    {
        // Each text getter uses its own code (headline 4, body 6, call to action 2, price 9, store
        // 8) and reads a single string.
        Parcel parcel = this.transactForResult(4, newRequestParcel());
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }

    public final String getBody() throws RemoteException
    {
        Parcel parcel = this.transactForResult(6, newRequestParcel());
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }

    public final String getCallToAction() throws RemoteException
    {
        Parcel parcel = this.transactForResult(2, newRequestParcel());
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }

    public final String getPrice() throws RemoteException
    {
        Parcel parcel = this.transactForResult(9, newRequestParcel());
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }

    public final String getStore() throws RemoteException
    {
        Parcel parcel = this.transactForResult(8, newRequestParcel());
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }

    public final void setAdChoicesContent(ObjectWrapper adChoicesContent) throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        // The wrapper is written into the request before the call with code 16.
        ParcelUtils3.writeObjectWrapper(parcel, adChoicesContent);
        this.transactForVoid(16, parcel);
    }

    public final RemoteVideoController getVideoController() throws RemoteException
    {
        Parcel parcel = this.transactForResult(17, newRequestParcel());
        // Code 17; the returned binder is turned into a RemoteVideoController.
        RemoteVideoController controller = com.google.android.gms.ads.internal.client.ud3.ʍ(parcel.readStrongBinder());
        parcel.recycle();
        return controller;
    }

    public final ItemListService getIcon() throws RemoteException
    {
        Parcel parcel = this.transactForResult(19, newRequestParcel());
        // Code 19; the icon binder is wrapped through ItemListServiceStub.
        ItemListService icon = ItemListServiceStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return icon;
    }

    public final NativeImage getImage() throws RemoteException
    {
        Parcel parcel = this.transactForResult(5, newRequestParcel());
        // Code 5 returns the image binder, which NativeImageStub wraps.
        NativeImage image = NativeImageStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return image;
    }

    public final ObjectWrapper getMediaView() throws RemoteException
    {
        // The media view uses code 18 and the AdChoices view uses code 20; both are wrapped as
        // ObjectWrapper.
        Parcel parcel = this.transactForResult(18, newRequestParcel());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public final ObjectWrapper getAdChoicesView() throws RemoteException
    {
        Parcel parcel = this.transactForResult(20, newRequestParcel());
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public final List getImages() throws RemoteException
    {
        Parcel parcel = this.transactForResult(3, newRequestParcel());
        // Code 3; the list comes back untyped from ParcelUtils3.readArrayList.
        ArrayList images = ParcelUtils3.readArrayList(parcel);
        parcel.recycle();
        return images;
    }

    public final void trackView(ObjectWrapper view) throws RemoteException
    {
        Parcel parcel = this.newRequestParcel();
        ParcelUtils3.writeObjectWrapper(parcel, view);
        // trackView and untrackView send the same single-wrapper request, with codes 11 and 12.
        this.transactForVoid(11, parcel);
    }

    public final void untrackView(ObjectWrapper view) throws RemoteException
    {
        Parcel parcel = this.newRequestParcel();
        ParcelUtils3.writeObjectWrapper(parcel, view);
        this.transactForVoid(12, parcel);
    }

    public final void trackViews(ObjectWrapper view, ObjectWrapper clickableViews, ObjectWrapper nonClickableViews) throws RemoteException
    {
        Parcel parcel = this.newRequestParcel();
        // The three wrappers are written view first, then clickable, then non-clickable, and the
        // remote side reads them back in the same order under code 22.
        ParcelUtils3.writeObjectWrapper(parcel, view);
        ParcelUtils3.writeObjectWrapper(parcel, clickableViews);
        ParcelUtils3.writeObjectWrapper(parcel, nonClickableViews);
        this.transactForVoid(22, parcel);
    }

    public final boolean getOverrideImpressionRecording() throws RemoteException
    {
        Parcel parcel = this.transactForResult(14, newRequestParcel());
        // Codes 14 and 13 each return one boolean, read through ParcelUtils3.
        boolean value = ParcelUtils3.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    public final boolean getOverrideClickHandling() throws RemoteException
    {
        Parcel parcel = this.transactForResult(13, newRequestParcel());
        boolean value = ParcelUtils3.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    NativeAppInstallAdMapperProxy(IBinder binder)
    {
        // Callers pass the remote binder, and the descriptor string names the interface this proxy
        // speaks.
        super(binder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }
}
