/*
 * Binder interface for a remote ad service, so every call can throw RemoteException when it
 * crosses the process boundary. The set methods supply configuration, options, listeners and
 * callbacks. loadAd takes a request Bundle and returns a boolean, showAd takes its own config
 * Bundle, and pause, resume and destroy follow the host's lifecycle. The getters read back the
 * ad's assets, such as text, star rating, price, images and media, plus its video controllers.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

public interface AdRequestService extends IInterface {
    void setConfig(Bundle config) throws RemoteException;

    void setAdListener(AdListener adListener) throws RemoteException;

    void setAdOptions(@Nullable AdRequestOptions adRequestOptions) throws RemoteException;

    void setVideoCallbacks(Listener2 videoListener) throws RemoteException;

    void setCallback(AdCallback callback) throws RemoteException;

    void showAd(Bundle config) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void destroy() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    boolean loadAd(Bundle adRequest) throws RemoteException;

    boolean canShowAd() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    String getStore() throws RemoteException;

    void recordImpression() throws RemoteException;

    /**
     * Raw List with no element type, so callers must cast each element; getMuteReasons returns the
     * same kind of list.
     */
    List getImages() throws RemoteException;

    RemoteVideoController getRemoteVideoController() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    String getHeadline() throws RemoteException;

    String getBodyText() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getHeadlineText() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    double getStarRating() throws RemoteException;

    MediaContentDelegate getMediaContent() throws RemoteException;

    Price getPrice() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    ItemListService getIcon() throws RemoteException;

    ObjectWrapper getImageView() throws RemoteException;

    ObjectWrapper getMediaView() throws RemoteException;

    List getMuteReasons() throws RemoteException;
}
