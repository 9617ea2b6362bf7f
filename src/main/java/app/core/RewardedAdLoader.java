/*
 * Starts rewarded ad loads. loadAd checks the ad unit id and refuses to start while an earlier
 * load future is unfinished. It then optionally prepares request signals, applies consent,
 * configures requestBuilder, starts the load through serviceHandle and attaches a
 * RewardedAdLoadCallback on the executor. adFuture is only written inside the synchronized loadAd,
 * so one load starts at a time. The static accessors let package code reach private state, and
 * createAdSession turns the loaded marker into a session builder.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzcbz;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import javax.annotation.concurrent.GuardedBy;

public final class RewardedAdLoader implements AdLoader2 {
    @GuardedBy("this")
    private AdLoadFuture adFuture;
    private final Context context;
    private final Executor executor;

    private final AdEvent2 adEvent;
    private final ServiceHandle serviceHandle;
    private final AdEventRelay adEventRelay;
    @GuardedBy("this")
    private final AdRequestBuilder3 requestBuilder;

    private final StringPair2 adMetadata;
    private final AdManagerImpl signalsProvider;

    public RewardedAdLoader(
            Context context,
            Executor executor,
            AdEvent2 adEvent,
            ServiceHandle serviceHandle,
            AdEventRelay adEventRelay,
            AdRequestBuilder3 requestBuilder,
            StringPair2 adMetadata) {
        this.context = context;
        this.executor = executor;
        this.adEvent = adEvent;
        this.serviceHandle = serviceHandle;
        this.adEventRelay = adEventRelay;
        this.requestBuilder = requestBuilder;
        this.adMetadata = adMetadata;
        // The ad manager is fetched once at construction and afterwards only read.
        this.signalsProvider = adEvent.getAdManager();
    }

    @Override
    public final boolean isLoading() {
        throw null;
    }

    @Override
    public final synchronized boolean loadAd(
            zzl request,
            String adConfig,
            RequestParams requestParams,
            Callback2 callback) throws RemoteException {
        zzcbz rewardedRequest = new zzcbz(request, adConfig);
        String adUnitId = rewardedRequest.Ê;
        // A missing ad unit id is reported on the executor rather than the calling thread, with
        // error code 6 and no details. The method then returns false without touching adFuture.
        if (adUnitId == null) {
            AdLog.logError("Ad unit ID should not be null for rewarded video ad.");
            executor.execute(() -> {
                adEventRelay.onAdFailedToLoad(AdErrors.create(6, null, null));
            });
            return false;
        }
        // A non-null future that is not done means a load is still running, so the call returns
        // false without notifying anyone. A finished or absent future lets a new load begin.
        Future future = adFuture;
        if (future != null && !future.isDone()) {
            return false;
        }

        RequestSignals signals;
        // Signals are prepared only when the SIGNALS flag is on and the service handle holds a
        // value. They are typed 5 and seeded from the request; otherwise null is passed to the
        // callback.
        if ((Boolean) FeatureFlags2.SIGNALS.get() && serviceHandle.get() != null) {
            signals = ((RequestHandler) serviceHandle.get()).getRequestSignals();
            signals.setSignalType(5);
            signals.setValue(rewardedRequest.É.Ù);
        } else {
            signals = null;
        }

        ConsentHelper.update(context, rewardedRequest.É.Î);

        if ((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.NON_PERSONALIZED)
                && rewardedRequest.É.Î) {
            adEvent.getConsentManager().setEnabled(true);
        }

        // The builder gets the ad unit id, size and request before build(). The resulting config
        // feeds both the signal factory and the task handed to the service.
        requestBuilder.setAdUnitId(rewardedRequest.Ê);
        requestBuilder.setAdSize(zzq.ñ());
        requestBuilder.setAdRequest(rewardedRequest.É);
        AdConfig2 adRequestWrapper = requestBuilder.build();

        AdRequestBuilder5 requestSignals = SignalFactory.create(
                context, AdRequestUtils.toErrorCode(adRequestWrapper), 5, rewardedRequest.É);

        // createAdSession casts the marker it receives to AdRequestHolder and reads adOptions from
        // it, so this holder must carry the built config.
        AdRequestHolder task = new AdRequestHolder(null);
        task.adOptions = adRequestWrapper;
        task.signals = null;
        adFuture = serviceHandle.load(
                new AdRequestTask(task, null),
                adManager -> createAdSession(adManager),
                null
        );

        com.google.android.gms.internal.ads.u411.Ê(adFuture,
                new RewardedAdLoadCallback(this, callback, signals, requestSignals, task),
                executor);
        return true;
    }

    static AdSessionBuilder createAdSessionFor(RewardedAdLoader loader, AdMarker loaded) {
        return loader.createAdSession(loaded);
    }

    static ServiceHandle getServiceHandle(RewardedAdLoader loader) {
        return loader.serviceHandle;
    }

    static AdEventRelay getAdEventRelay(RewardedAdLoader loader) {
        return loader.adEventRelay;
    }

    static AdManagerImpl getSignalsProvider(RewardedAdLoader loader) {
        return loader.signalsProvider;
    }

    static Executor getExecutor(RewardedAdLoader loader) {
        return loader.executor;
    }

    /**
     * Forwards an error code to the tracker held by the request builder.
     */
    final void reportError(int errorCode) {
        ErrorCodeEvent errorTracker = requestBuilder.getRequestTrackerValue();
        errorTracker.report(errorCode);
    }

    private final AdSessionBuilder createAdSession(AdMarker loaded) {
        AdRequestHolder info = (AdRequestHolder) loaded;
        AdSessionBuilder session = adEvent.createSessionBuilder();
        ServiceRequestBuilder request = new ServiceRequestBuilder();
        request.setContext(context);
        request.setListener(info.adOptions);
        request.setConfig(adMetadata);
        session.setRequest(request.build());

        // The session's callback is built from a fresh, unconfigured ListenerBuilder.
        ListenerBuilder callback = new ListenerBuilder();
        session.setCallback(callback.build());
        return session;
    }
}
