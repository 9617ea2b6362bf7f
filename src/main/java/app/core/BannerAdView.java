/*
 * Shows a banner ad inside a FrameLayout and runs its lifecycle. loadAd checks threading and
 * app-ID preconditions, then passes the request to the AdRequestLoader along with callbacks that
 * receive this view. zzh records a start time and, when the ad's refresh interval is positive,
 * schedules a timeout. That timeout, cancelAd and zza all end in finishAd, which tears the ad down
 * once per load and records how long it was active. Most other interface methods are empty or
 * return fixed values.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdo;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzcgv;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

public final class BannerAdView extends AdViewBase implements BannerCallbacks, AdInteractions, AdViewLifecycle {
    private final Context context;
    private final AdEvent2 schedulers;
    private final zzcgv versionInfo;
    @Nullable
    @GuardedBy("this")
    protected AdResponse currentAd;
    private final AdRequestLoader loader;
    private final String adUnitId;
    private final ViewGroup adFrame;
    private final AdStateListener adListener;
    /**
     * Guards finishAd. loadAd replaces it with a new false flag, so each new load can be finished
     * once.
     */
    private AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Wall-clock millis stamped by zzh. While it is -1, finishAd reports -1 as the active
     * duration.
     */
    private long loadStartTime = -1;
    @Nullable
    private DelayedTask refreshTimer;

    public BannerAdView(AdEvent2 schedulers, Context context, String adUnitId, AdRequestLoader loader, AdStateListener adListener, zzcgv versionInfo) {
        this.adFrame = new FrameLayout(context);
        this.schedulers = schedulers;
        this.context = context;
        this.adUnitId = adUnitId;
        this.loader = loader;
        this.adListener = adListener;
        // The listener gets a back-reference to this view as soon as the view is built.
        adListener.setAdView(this);
        this.versionInfo = versionInfo;
    }

    /**
     * The reason is passed to recordClose: 3 from zza, 4 from cancelAd and 5 from the refresh
     * timeout.
     */
    private final synchronized void finishAd(int reason) {
        // Runs only once per loaded ad.
        if (!destroyed.compareAndSet(false, true)) {
            return;
        }

        // The payload goes to trackResponse before the listener's onDestroy and before the frame
        // is cleared.
        AdResponse ad = currentAd;
        if (ad != null && ad.getPayload() != null) {
            adListener.trackResponse(ad.getPayload());
        }
        adListener.onDestroy();
        adFrame.removeAllViews();
        DelayedTask timer = refreshTimer;
        if (timer != null) {
            AppRuntime.getScheduler().cancel(timer);
        }
        if (currentAd != null) {
            long activeEndTimestamp;
            // For example, if zzh stamped 10000 and this runs at 40000, the ad records an active
            // duration of 30000 ms.
            if (loadStartTime!= -1) {
                long now = AppRuntime.getClock().currentTimeMillis();
                activeEndTimestamp = now - loadStartTime;
            } else {
                activeEndTimestamp = -1;
            }
            currentAd.recordClose(activeEndTimestamp, reason);
        }

        // destroy() checks for the main UI thread, and onRefreshTimeout routes its call through
        // the main executor to meet that check.
        destroy();
    }

    @Override
    public final void zza() {
        finishAd(3);
    }

    /**
     * Turns the current ad's single BannerSize into a zzq. It needs a non-null currentAd,
     * otherwise it throws NullPointerException.
     */
    static zzq buildAdSize(BannerAdView banner) {
        Context context = banner.context;
        AdResponse ad = banner.currentAd;
        BannerSize adSize = ad.getAdSize();
        return AdSizeUtils.createAdSize(context,
                Collections.singletonList(adSize));
    }

    static zzr buildOverlayConfig(BannerAdView banner, AdResponse response) {
        boolean isFullWidth = response.isFullWidth();
        // Unboxing throws NullPointerException if the setting yields null.
        int padding = (Integer) SettingsManager.getInstance().getValue(FlagKeys.BANNER_PADDING);

        OverlayOptions options = new OverlayOptions();
        // The height is fixed at 50 whatever the ad's own size. The same padding is also used for
        // the top.
        options.height = 50;
        // The side padding goes left for full width and right otherwise.
        options.leftPadding = isFullWidth ? padding : 0;
        options.rightPadding = isFullWidth ? 0 : padding;
        // With padding 8, a full-width ad gets left 8, right 0 and top 8, and any other ad gets
        // left 0, right 8 and top 8.
        options.topPadding = padding;

        return new zzr(banner.context, options, banner);
    }

    @Override
    public final void zzh() {
        if (currentAd == null) {
            return;
        }
        // The start time is stamped even when no refresh follows, so finishAd can still report a
        // duration.
        loadStartTime = AppRuntime.getClock().currentTimeMillis();
        int interval = currentAd.getRefreshInterval();
        // A zero or negative interval schedules nothing, and the ad stays until it is cancelled.
        if (interval <= 0) {
            return;
        }
        refreshTimer = new DelayedTask(schedulers.getScheduledExecutor(), AppRuntime.getClock());
        // When the interval elapses, onRefreshTimeout finishes the ad with reason 5.
        refreshTimer.schedule(interval, this::onRefreshTimeout);
    }

    @VisibleForTesting
    public final void onRefreshTimeout() {
        GlobalConfig.checkState();
        // finishAd clears views and calls destroy, which needs the main thread, so calls from
        // other threads are posted to the main executor.
        if (DensityUtils3.isMainThread()) {
            finishAd(5);
        } else {
            schedulers.getMainExecutor().execute(() -> finishAd(5));
        }
    }

    @Nullable
    @Override
    public final synchronized zzq getAdSize() {
        // Returns null while no ad is held.
        MainThreadChecks.checkMainThread("getAdSize must be called on the main UI thread.");
        AdResponse ad = currentAd;
        if (ad != null) {
            return AdSizeUtils.createAdSize(context,
                    Collections.singletonList(
                            ad.getAdSize()
                    )
            );
        }
        return null;
    }

    @Override
    public final WrappedObject getAdFrame() {
        MainThreadChecks.checkMainThread("getAdFrame must be called on the main UI thread.");
        return ObjectWrappers.wrap(adFrame);
    }

    @Override
    public final void cancelAd() {
        finishAd(4);
    }

    @Override
    public final synchronized String zzr() {
        return adUnitId;
    }

    @Override
    public final synchronized String zzt() {
        return null;
    }

    @Override
    public final boolean isLoaded() {
        // Reports false whatever the ad's state.
        return false;
    }

    @Override
    public final void setAppEventListener(AppEventHandler appEventListener) {
    }

    @Override
    public final synchronized void setAdMobSettings(AdMobSettings settings) {
    }

    @Override
    public final void setVideoOptions(zzdo videoOptionsParcel) {
    }

    @Override
    public final void setAdRequestFilter(zzw filter) {
        loader.setFilter(filter);
    }

    @Override
    public final synchronized boolean isLoading() {
        // The loading state comes only from the loader. loadAd uses it to refuse a second request
        // while one is in progress.
        return loader.zza();
    }

    @Override
    public final void setVideoStateListener(VideoStateListener listener) {
    }

    @Override
    public final void setAdSizeChangeListener(AdSizeChangeListener listener) {
    }

    @Override
    public final void setAdFrameView(WrappedObject frame) {
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
    }

    @Override
    public final void setAdRequestTracker(AdRequestTracker tracker) {
    }

    @Override
    public final synchronized VideoEventListener getVideoEventListener() {
        return null;
    }

    @Override
    public final synchronized RemoteVideoController getVideoController() {
        return null;
    }

    @Override
    public final void setCustomData(String customData) {
    }

    @Override
    public final Bundle getAdMetadata() {
        // Returns a new empty Bundle on every call.
        return new Bundle();
    }

    @Override
    public final synchronized String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public final synchronized void showInterstitial() {
    }

    @Override
    public final void setAdCallback(AdCallback4 callback) {
        adListener.setCallback(callback);
    }

    @Override
    public final void setAppEvent(AdServiceBinder2 event, String payload) {
    }

    @Override
    public final void setAdEventListener(AdEventListener4 listener) {
    }

    @Override
    public final AdEventListener4 getAdEventListener() {
        return null;
    }

    @Override
    public final AppEventHandler getAppEventListener() {
        return null;
    }

    @Override
    public final synchronized void pause() {
        MainThreadChecks.checkMainThread("pause must be called on the main UI thread.");
    }

    @Override
    public final synchronized void resume() {
        MainThreadChecks.checkMainThread("resume must be called on the main UI thread.");
    }

    @Override
    public final synchronized void destroy() {
        MainThreadChecks.checkMainThread("destroy must be called on the main UI thread.");
        // Releases the held ad, viewed as an Event, but the currentAd reference itself is kept.
        Event event = currentAd;
        if (event != null) {
            event.release();
        }
    }

    @Override
    public final synchronized void setCorrelator(AdCorrelator correlator) {
    }

    @Override
    public final synchronized void setAdSettingsListener(zzff listener) {
    }

    @Override
    public final void setRewardedListener(RewardedListener listener) {
    }

    @Override
    public final synchronized void setAdSize(zzq size) {
        MainThreadChecks.checkMainThread("setAdSize must be called on the main UI thread.");
    }

    @Override
    public final void setManualImpressionsEnabled(boolean manualImpressions) {
    }

    @Override
    public final void recordManualImpression() {
    }

    @Override
    public final void setAdLoadingListener(AdLoadingListener listener) {
    }

    @Override
    public final void setOnPaidEventListener(Listener2 listener) {
    }

    @Override
    public final synchronized boolean loadAd(zzl request) throws RemoteException {
        boolean isSafe;
        // Both settings are unboxed and throw NullPointerException if null. The second is read
        // only when the first flag is on.
        boolean supported = (Boolean) FeatureFlags.ENABLED.get();
        boolean enabled = supported && (boolean) SettingsManager.getInstance().getValue(FlagKeys.ENABLE_FLAG);
        // The main-thread check is skipped only when both flags are on and the version is high enough.
        isSafe = versionInfo.Ë < (int) SettingsManager.getInstance().getValue(FlagKeys.MIN_VERSION) || !supported || !enabled;
        // For example, with both flags on and MIN_VERSION 5, a versionInfo.Ë of 3 still forces the
        // check, while 5 skips it.
        if (isSafe) {
            MainThreadChecks.checkMainThread("loadAd must be called on the main UI thread.");
        }
        AppRuntime.ensureInitialized();
        // If the context needs an app ID and the request's Ü field is null, error code 4 goes to
        // the listener and nothing is loaded.
        if (DisplayUtils2.requiresAppId(context) && request.Ü == null) {
            AdLog.logError("Failed to load the ad because app ID is missing.");
            adListener.onAdFailed(AdErrorFactory.create(4, null, null));
            return false;
        } else if (isLoading()) {
            return false;
        } else {
            // A new flag so that finishAd can run again for the ad about to load.
            destroyed = new AtomicBoolean();
            ProxyDelegate delegate = new ProxyDelegate(this);
            // Returns the loader's result unchanged. Both the ProxyDelegate and the LoadCallback
            // are built around this view.
            return loader.load(request, adUnitId, delegate, new LoadCallback(this));
        }
    }

    /**
     * Package-private accessors for helpers that receive this view.
     */
    static ViewGroup adFrameOf(BannerAdView banner) {
        return banner.adFrame;
    }

    static zzcgv versionInfoOf(BannerAdView banner) {
        return banner.versionInfo;
    }

    static AdStateListener adListenerOf(BannerAdView banner) {
        return banner.adListener;
    }

    @Override
    public final void setAdLoaderCallback(zzl request, AdCallback2 listener) {
    }

    @Override
    public final synchronized void setImmersiveMode(boolean enabled) {
    }

}
