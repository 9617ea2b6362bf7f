/*
 * Starts ad loading for one ResultEntry through an AdClientProxy. createAd builds a session from
 * the request handler, connects its event handler and scheduler to the entry, and returns its
 * settings. loadAd chooses the client load call by ad format.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzfek;

import java.util.concurrent.Executor;

public final class AdLoader6 implements AdLoaderFactory {
    private final Context context;
    private final Executor executor;
    private final AbstractRequestHandler handler;

    @Override
    public final Object createAd(AdRequest2 req, AdResponse res, ResultEntry entry) throws zzfek, zzekr {
        ServiceRegistry registry = handler.createSession(new AdRequestConfig2(req, res, entry.id), new Options3(new ResultCallbackAdapter(entry)));
        registry.getEventHandler().setListener(new AdClientListenerWrapper((AdClientProxy)entry.adClient), executor);
        ((AdEventForwarder4)entry.callback).setContentListener(registry.getScheduler());
        return registry.getSettings();
    }

    @Override
    public final void loadAd(AdRequest2 req, AdResponse res, ResultEntry entry) throws zzfek {
        try {
            AdConfig2 config = req.requestData.config;
            // Format type 3 goes to loadRewardedInterstitialAd, and every other type goes to
            // loadAdWithCallback, with the same unit, URL string and callback.
            if (config.format.type == 3) {
                ((AdClientProxy)entry.adClient).loadRewardedInterstitialAd(context,
                        config.adUnit, res.adUrl.toString(), (AdCallbackListener)entry.callback);
            } else {
                ((AdClientProxy)entry.adClient).loadAdWithCallback(context,
                        config.adUnit, res.adUrl.toString(), (AdCallbackListener)entry.callback);
            }
        } catch (Exception e) {
            // Load errors are logged with the adapter id and rethrown to the caller.
            AdLog.logWarningWithThrowable("Fail to load ad from adapter "+entry.id, e);
            throw new zzfek(e);
        }
    }

    public AdLoader6(Context context, Executor executor, AbstractRequestHandler handler) {
        this.context = context;
        this.executor = executor;
        this.handler = handler;
    }
}
