/*
 * Binder interface to a native ad held on the other side of an IPC boundary. It has getters for
 * text assets, ratings, images, media content, extras and the video controller, plus calls to
 * record impressions, track or untrack views and handle clicks. Every method declares
 * RemoteException, which the caller must handle when the remote side fails.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdDelegate extends IInterface {
    float getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    double getRating() throws RemoteException;

    float getMediaAspectRatio() throws RemoteException;

    float getDuration() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    RemoteVideoController getVideoController() throws RemoteException;

    ItemListService getMediaContent() throws RemoteException;

    NativeAdImage getImage() throws RemoteException;

    ObjectWrapper getWrappedIcon() throws RemoteException;

    ObjectWrapper getWrappedImage() throws RemoteException;

    ObjectWrapper getAdChoicesContent() throws RemoteException;

    String getHeadline() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    List getImages() throws RemoteException;

    void recordImpression() throws RemoteException;

    boolean getOverrideImages() throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    /**
     * Views and other platform objects cross the binder as ObjectWrapper handles rather than as
     * the objects themselves.
     */
    void trackViews(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3) throws RemoteException;

    void untrackView(ObjectWrapper objectWrapper) throws RemoteException;

    void handleClick(ObjectWrapper objectWrapper) throws RemoteException;
}
