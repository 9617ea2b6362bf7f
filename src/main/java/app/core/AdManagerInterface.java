/*
 * Binder interface for controlling a remote ad object: callers configure it through setters for
 * listeners, ad unit, sizes, user id and flags, start a load with loadAd or loadAdWithCallback,
 * drive it with show, pause, resume and destroy, and read state back through getters. It extends
 * IInterface and every method declares RemoteException, so any call may fail when the remote side
 * is unavailable, and callers must handle that.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdo;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

public interface AdManagerInterface extends IInterface
{
    /**
     * Takes an ObjectHandle, the same type getWrappedObject returns.
     */
    void attachView(final ObjectHandle p0) throws RemoteException;
    
    void destroy() throws RemoteException;
    
    boolean isReady() throws RemoteException;
    
    void setAdListener(@Nullable final AdListenerBinder p0) throws RemoteException;
    
    void setRequest(final AdMobSettings p0) throws RemoteException;
    
    void setAdSettings(@Nullable final zzdo p0) throws RemoteException;
    
    void setAdSize(final zzw p0) throws RemoteException;
    
    boolean isLoading() throws RemoteException;
    
    void setVideoListener(final VideoListenerBinder p0) throws RemoteException;
    
    /**
     * Returns a boolean, unlike loadAdWithCallback, which returns nothing and takes an AdCallback2
     * alongside the same zzl argument.
     */
    boolean loadAd(final zzl p0) throws RemoteException;
    
    void setCorrelator(@Nullable final CorrelatorBinder p0) throws RemoteException;
    
    void setAdUnitId(final String p0) throws RemoteException;
    
    void setPaidListener(@Nullable final PaidEventListenerBinder p0) throws RemoteException;
    
    void setUserId(final String p0) throws RemoteException;
    
    void setDebugListener(final AdCallback4 p0) throws RemoteException;
    
    void initialize(final AdServiceBinder2 p0, final String p1) throws RemoteException;
    
    void setAppEventListener(@Nullable final AdEventListener4 p0) throws RemoteException;
    
    void setRewardListener(@Nullable final RewardListenerBinder p0) throws RemoteException;
    
    void setCustomRenderer(@Nullable final zzff p0) throws RemoteException;
    
    void setPublisherListener(@Nullable final RewardedListener p0) throws RemoteException;
    
    /**
     * Takes zzq, the type getAdSize returns, while setAdSize takes zzw instead.
     */
    void setAdSizeList(final zzq p0) throws RemoteException;
    
    void setManualImpressions(final boolean p0) throws RemoteException;
    
    void setSignalsListener(final SignalsListenerBinder p0) throws RemoteException;
    
    void setAudioListener(final Listener2 p0) throws RemoteException;
    
    void loadAdWithCallback(final zzl p0, final AdCallback2 p1) throws RemoteException;
    
    void setMuted(final boolean p0) throws RemoteException;
    
    String getMediationName() throws RemoteException;
    
    zzq getAdSize() throws RemoteException;
    
    VideoControllerBinder getVideoController() throws RemoteException;
    
    /**
     * Returns the same AdEventListener4 type that setAppEventListener accepts.
     */
    AdEventListener4 getAppEventListener() throws RemoteException;
    
    String getAdUnitId() throws RemoteException;
    
    ObjectHandle getWrappedObject() throws RemoteException;
    
    String getAdapterVersion() throws RemoteException;
    
    AdListenerBinder getAdListener() throws RemoteException;
    
    Bundle getBundle() throws RemoteException;
    
    void pause() throws RemoteException;
    
    void prepare() throws RemoteException;
    
    /**
     * Returns a RemoteVideoController, not the PaidEventListenerBinder type passed to
     * setPaidListener.
     */
    RemoteVideoController getPaidListener() throws RemoteException;
    
    void resume() throws RemoteException;
    
    void show() throws RemoteException;
}
