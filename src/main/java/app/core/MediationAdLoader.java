/*
 * Loads a mediated banner through a remote adapter, then builds the ad component around that
 * adapter. loadAd hands the adapter the ad unit id, request data, a wrapped context and a result
 * forwarder. create wraps the same adapter in a RewardedAdShower, lets the loader build the
 * component, then links the component's delegate and content listener back into the shower and the
 * entry's listener.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzfek;

public final class MediationAdLoader implements AdapterLoadHandler {
    private final Context context;
    private final AdLoader5 loader;

    public MediationAdLoader(Context context2, AdLoader5 adLoader5) {
        this.context = context2;
        this.loader = adLoader5;
    }

    @Override
    public final Object create(AdRequest2 adRequest2, AdResponse adResponse, ResultEntry resultEntry) throws zzfek, zzekr {
        // The shower must exist before load is called, because the loader receives it inside
        // RequestParams.
        RewardedAdShower rewardedAdShower = new RewardedAdShower(adResponse, (AdRemoteService) resultEntry.adapter, false);
        AbstractComponent component = this.loader.load(new AdRequestConfig2(adRequest2, adResponse, resultEntry.config), new RequestParams(rewardedAdShower, null));
        // The component only exists after load returns, so its delegate can only be set on the
        // shower at this point.
        rewardedAdShower.setDelegate(component.getDelegate());
        AdEventForwarder4 adEventForwarder4 = (AdEventForwarder4) resultEntry.listener;
        adEventForwarder4.setContentListener(component.getContentListener());
        return component.getResult();
    }

    @Override
    public final void loadAd(AdRequest2 adRequest2, AdResponse adResponse, ResultEntry resultEntry) throws zzfek {
        try {
            ((AdRemoteService) resultEntry.adapter).setAdUnitId(adResponse.adUnitId);
            ((AdRemoteService) resultEntry.adapter).loadBannerAd(adResponse.adFormat, adResponse.requestId.toString(), adRequest2.config.params.value, ContextHelper.wrap(this.context), new AdEventForwarder2(this, resultEntry, null), (AdCallbackListener) resultEntry.listener);
        } catch (RemoteException e) {
            // Binder failures surface as zzfek, the checked type this method declares.
            throw new zzfek(e);
        }
    }
}
