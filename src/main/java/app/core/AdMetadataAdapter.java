/*
 * Presents one ad's metadata and event hooks through the AdMetadataBase contract by combining
 * three sources. Content getters (rating, extras, headline, media, video controller and so on)
 * forward to the InnerResponse. Click, shown, loaded and failed events forward to the AdCallbacks.
 * The ad unit id is the only value held locally. No method adds logic of its own, so each result
 * and exception is exactly what the delegate produces.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

public final class AdMetadataAdapter extends AdMetadataBase {
    @Nullable
    private final String adUnitId;
    private final AdCallbacks callbacks;
    private final InnerResponse innerResponse;

    /**
     * adUnitId may be null and is returned unchanged by getAdUnitId; callbacks and innerResponse
     * are used without null checks.
     */
    public AdMetadataAdapter(@Nullable String adUnitId, AdCallbacks callbacks, InnerResponse innerResponse) {
        this.adUnitId = adUnitId;
        this.callbacks = callbacks;
        this.innerResponse = innerResponse;
    }

    /**
     * Hands out the callbacks object itself wrapped by ObjectWrappers.wrap, so callers reach the
     * same AdCallbacks this adapter forwards events to.
     */
    @Override
    public final ObjectWrapper zzh() throws RemoteException {
        return ObjectWrappers.wrap(this.callbacks);
    }

    @Override
    public final double getStarRating() throws RemoteException {
        return this.innerResponse.getStarRating();
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        return this.innerResponse.getExtras();
    }

    @Override
    public final ItemListService getItemListService() throws RemoteException {
        return this.innerResponse.getItemListService();
    }

    @Override
    public final AdDetails getAdDetails() throws RemoteException {
        return this.innerResponse.getAdDetails();
    }

    @Override
    public final RemoteVideoController getVideoController() throws RemoteException {
        return this.innerResponse.getVideoController();
    }

    @Override
    public final ObjectWrapper getMediaWrapper() throws RemoteException {
        return this.innerResponse.getMediaWrapper();
    }

    @Override
    public final String getHeadline() throws RemoteException {
        return this.innerResponse.getHeadline();
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        return this.innerResponse.getCallToAction();
    }

    @Override
    public final String getAdvertiser() throws RemoteException {
        return this.innerResponse.getAdvertiser();
    }

    /**
     * Unlike the other getters, this does not consult innerResponse; it returns the constructor
     * value, possibly null.
     */
    @Override
    public final String getAdUnitId() throws RemoteException {
        return this.adUnitId;
    }

    @Override
    public final String getAdType() throws RemoteException {
        return this.innerResponse.getAdType();
    }

    @Override
    public final String getAdName() throws RemoteException {
        return this.innerResponse.getAdName();
    }

    @Override
    public final List getAdList() throws RemoteException {
        return this.innerResponse.getAdList();
    }

    @Override
    public final void recordClick() throws RemoteException {
        this.callbacks.recordClick();
    }

    @Override
    public final void onAdShown(Bundle extras) throws RemoteException {
        this.callbacks.onAdShown(extras);
    }

    /**
     * The boolean result comes straight from callbacks.onAdLoaded, with no default added here.
     */
    @Override
    public final boolean onAdLoaded(Bundle extras) throws RemoteException {
        return this.callbacks.onAdLoaded(extras);
    }

    @Override
    public final void onAdFailed(Bundle extras) throws RemoteException {
        this.callbacks.onAdFailed(extras);
    }
}
