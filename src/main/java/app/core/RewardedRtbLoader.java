/*
 * Loads and builds rewarded or interstitial ads through a remote service. loadAd sets the ad unit
 * id on the remote, then starts the load that matches the request's format. createAd wires a
 * shower around the same remote into a session from the request handler and returns the session's
 * settings.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzfek;

public final class RewardedRtbLoader implements RtbLoader {
    private final Context context;
    private final AbstractRequestHandler requestHandler;

    public RewardedRtbLoader(Context context, AbstractRequestHandler requestHandler) {
        this.context = context;
        this.requestHandler = requestHandler;
    }

    @Override
    public final void loadAd(AdRequest2 adRequest2, AdResponse adResponse, ResultEntry listener) throws zzfek {
        try {
            ((AdRemoteService) listener.remote).setAdUnitId(adResponse.adUnitId);
            // Format 3 takes the interstitial call; every other format falls through to the
            // rewarded call, which receives the same arguments.
            if (adRequest2.payload.adRequest.adInfo.format == 3) {
                ((AdRemoteService) listener.remote).loadInterstitialAd(adResponse.placementId, adResponse.requestUri.toString(), adRequest2.payload.adRequest.requestParams, ContextHelper.toContext(this.context), new NativeCallbackForwarder(this, listener, null), (AdCallbackListener) listener.listener);
                return;
            }
            ((AdRemoteService) listener.remote).loadRewardedAd(adResponse.placementId, adResponse.requestUri.toString(), adRequest2.payload.adRequest.requestParams, ContextHelper.toContext(this.context), new NativeCallbackForwarder(this, listener, null), (AdCallbackListener) listener.listener);
        } catch (RemoteException e) {
            // A remote failure is logged and rethrown as the loader's checked exception, so
            // callers handle a single error type.
            DebugLogger.logThrowable("Remote exception loading a rewarded RTB ad", e);
            throw new zzfek(e);
        }
    }

    @Override
    public final Object createAd(AdRequest2 adRequest2, AdResponse adResponse, ResultEntry listener) throws zzfek, zzekr {
        // The shower is built before the session because the session options wrap it. The
        // session's adapter is attached to it only afterwards.
        RewardedAdShower rewardedAdShower = new RewardedAdShower(adResponse, (AdRemoteService) listener.remote, true);
        ServiceRegistry registry = this.requestHandler.createSession(new AdRequestConfig2(adRequest2, adResponse, listener.info), new Options3(rewardedAdShower));
        rewardedAdShower.setAdapter(registry.getAdapter());
        ((AdEventForwarder4) listener.listener).setContentListener(registry.getMetrics());
        return registry.getSettings();
    }
}
