/*
 * Stands in as an ad service that does no ad work: getters return empty or default values and
 * setters ignore their arguments. Both load methods log a message that Google Play services is
 * missing or out of date, then post a RemoteCallTask holding the caller's callback to the main
 * handler.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzccz;

public final class LightweightAdService extends AdServiceBase {

    private static void reportOutdatedPlayServices(LoadCallback callback) {
        AdLog.logDebug("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Posting to the main handler means the callback task runs later on the main thread, not
        // inside the loadAd or loadInterstitialAd call.
        AdThreads.MAIN_HANDLER.post(new RemoteCallTask(callback));
    }

    @Override
    public final Bundle getAdMetadata() throws RemoteException {
        // An empty Bundle is returned rather than null, so callers can read it without a null
        // check.
        return new Bundle();
    }

    @Override
    public final VideoControllerBridge getVideoController() {
        // No video controller exists here, so callers get null.
        return null;
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        // The adapter class name is an empty string, not null.
        return "";
    }

    @Nullable
    @Override
    public final VersionInfoService getNativeAdCreator() {
        return null;
    }

    @Override
    public final boolean isTestDevice() throws RemoteException {
        return false;
    }

    @Override
    public final void setImmersiveMode(boolean enabled) {
    }

    @Override
    public final void setUserConsent(WrappedObject wrappedObject, boolean consent) {
    }

    @Override
    public final void setAppEventListener(AppEventHandler appEventHandler) throws RemoteException {
    }

    @Override
    public final void setRewardedListener(zzccz listener) {
    }

    @Override
    public final void pause(WrappedObject wrappedObject) throws RemoteException {
    }

    @Override
    public final void setAdListener(AdEventListener adEventListener) throws RemoteException {
    }

    @Override
    public final void loadAd(zzl request, LoadCallback loadCallback) throws RemoteException {
        // Every ad request goes to the same outdated-services report; the request itself is not
        // used.
        reportOutdatedPlayServices(loadCallback);
    }

    @Override
    public final void setRequestConfiguration(Listener2 requestConfiguration) {
    }

    @Override
    public final void setFullScreenContentCallback(FullScreenCallback fullScreenCallback) throws RemoteException {
    }

    @Override
    public final void loadInterstitialAd(zzl request, LoadCallback loadCallback) throws RemoteException {
        reportOutdatedPlayServices(loadCallback);
    }
}
