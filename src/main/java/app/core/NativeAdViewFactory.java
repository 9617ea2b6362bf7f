/*
 * Static entry points that gate, load, show and dismiss ads by position. The load, show and
 * readiness paths first consult AdConfigManager, and the banner, readiness and preload paths also
 * consult AdSurveyPrefs.AdHaltTracker. Banners become an AdView placed in the caller's container
 * and loaded. Interstitials live in a shared CacheMap keyed by placement id and maximum cached
 * count, which loadInterstitialAd2 fills and showInterstitialAd2 reads. ForwardingAdListener wraps
 * banner listeners so a null listener is tolerated and dismissals go to AdListenerDispatcher.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.music.player.ads.config.AdConfig;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.feature.ads.adview.AdView;
import com.music.player.feature.ads.adview.ClosableAdView;

public class NativeAdViewFactory {

    private static final CacheMap<InterstitialAd2> interstitialCache = new CacheMap<>();

    /**
     * 关闭容器中的第一个广告，返回它关闭前是否可见
     */
    public static boolean dismissVisibleAd(Context context, ViewGroup adContainer, String adPos) {
        // Only the first AdView child is dismissed and any later ones stay; a container without
        // AdView children returns false.
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof AdView) {
                boolean adVisibility = child.getVisibility() == View.VISIBLE;
                ((AdView) child).dismiss();
                return adVisibility;
            }
        }
        return false;
    }

    /**
     * A reused view keeps its class even if the position changes. Only a fresh view is chosen by
     * position: ClosableAdView for "video_player", plain AdView otherwise. A null listener leaves
     * any earlier listener in place.
     */
    private static AdView createOrReuseView(Context context, AdView adView, String adPos, PlacementConfig config, AdView.AdViewListener listener) {
        if (adView == null) {
            switch (adPos) {
                case "video_player":
                    adView = new ClosableAdView(context);
                    break;
                default:
                    adView = new AdView(context);
                    break;
            }
        }
        adView.setPlacementConfig(config);
        adView.setAdPos(adPos);
        if (listener != null) {
            adView.setAdListener(listener);
        }
        return adView;
    }

    /**
     * 判断广告是否加载好可以显示
     */
    public static boolean isAdReadyToShow(Context context, String adPos, int sceneId) {
        // Cheap argument checks run first, then halt state, interval and config, and only then the
        // AdManager2 readiness query.
        if (context == null || TextUtils.isEmpty(adPos)) {
            return false;
        }

        if (AdSurveyPrefs.AdHaltTracker.INSTANCE.isHalted(context, adPos, sceneId)) {
            return false;
        }

        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        if (!adConfigManager.isAdValidInterval(context, adPos)) {
            return false;
        }

        AdConfig cfg = adConfigManager.getAdConfigByAdPos(adPos);
        if (cfg == null) {
            return false;
        }

        return AdManager2.getInstance().isAdReady(cfg.getPlacementId(), cfg.getMaxCachedAdCount(), sceneId);
    }

    private static boolean isPlacementValid(PlacementConfig config) {
        if (config == null) {
            return false;
        }
        int layoutId = config.getLocalLayoutId();
        String placementId = config.getPlacementId();

        return layoutId != 0 && !TextUtils.isEmpty(placementId);
    }

    public static boolean preloadSplashAd(Context context, String adPos, int sceneIndex, int maxAdCount) {
        if (context == null || TextUtils.isEmpty(adPos)) {
            return false;
        }
        if (AdSurveyPrefs.AdHaltTracker.INSTANCE.isHalted(context, adPos, sceneIndex)) {
            return false;
        }
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        if (!adConfigManager.isAdValidInterval(context, adPos)) {
            return false;
        }
        AdConfig config = adConfigManager.getAdConfigByAdPos(adPos);
        if (config == null) {
            return false;
        }
        int adPosType = AdAudioHelper.getAudioMode(adPos);
        // True means the load was requested, not that an ad arrived; the "pre_time" tag and the
        // AdAudioHelper mode travel with the adapter.
        AdNetworkAdapter callback = new AdMobNativeAdapter(context, adPos, config.getPlacementId(), adPosType, config.getRetryCount(), "pre_time");
        AdManager2.getInstance().loadAd3(adPos, config.getPlacementId(), callback, null, config, sceneIndex);
        AdManager2.getInstance().setPlayedCount(maxAdCount);
        return true;
    }

    /**
     * Returns 0 when nothing was started (bad arguments, interval not met, no config, or load
     * threw), 1 when a new load began, and 2 when the entry is already in state 2 or 1. In state 2
     * the listener gets onAdLoaded at once; otherwise it is attached to the ad.
     */
    @MainThread
    public static int loadInterstitialAd2(Context context, String adPos, EmptyAdListener listener, AdView.AdViewListener listener1) {
        if (context == null || TextUtils.isEmpty(adPos)) {
            return 0;
        }
        // The ad is created with the application context because it is kept in the static cache
        // beyond the calling screen.
        Context applicationContext = context.getApplicationContext();
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        if (!adConfigManager.isAdValidInterval(applicationContext, adPos)) {
            return 0;
        }
        AdConfig config = adConfigManager.getAdConfigByAdPos(adPos);
        if (config == null) {
            return 0;
        }
        CacheEntry3<InterstitialAd2> cacheEntry = interstitialCache.get(config.getPlacementId(), config.getMaxCachedAdCount());
        // setSlot and the entry's load run before getState is read, so the checks below see the
        // state they leave.
        cacheEntry.setSlot(config);
        cacheEntry.load();
        if (cacheEntry.getState() == 2) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return 2;
        }
        InterstitialAd2 interstitialAd = cacheEntry.getHolder();
        // 判断是否已在加载中
        if (cacheEntry.getState() == 1) {
            if (listener != null) {
                interstitialAd.addListener(listener);
            }
            return 2;
        }
        // 如果为空则创建一个新广告
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd2(applicationContext, adPos, config.getRetryCount(), config.getAdSource(), config.getPlacementId(), config.enableAggregation, config.subPlacementIds);
            AdLoadable adLoadable = interstitialAd;
            adLoadable.setConfig(config);
            // Stored in the entry before loading, so a later call for the same placement and count
            // finds this ad.
            cacheEntry.setHolder(interstitialAd);
        }
        // 添加加载回调
        if (listener != null) {
            interstitialAd.addListener(listener);
        }
        // 开始加载
        try {
            // A throwing load is recorded with CrashReporter and reported as 0; the ad stays in
            // the entry with the listener attached.
            interstitialAd.load();
            return 1;
        } catch (Throwable t) {
            CrashReporter.recordException(t);
            return 0;
        }
    }

    public static AdView showBannerAd(Context context, ViewGroup adContainer, String adPos, AdView.AdViewListener listener, int sceneIndex, boolean hideAdView) {
        // Wrapped before the null checks, so even a null listener becomes a non-null
        // ForwardingAdListener that createOrReuseView always installs.
        listener = new ForwardingAdListener(listener);
        if (context == null || adContainer == null || TextUtils.isEmpty(adPos)) {
            return null;
        }
        if (AdSurveyPrefs.AdHaltTracker.INSTANCE.isHalted(context, adPos, sceneIndex)) {
            return null;
        }
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        if (!adConfigManager.isAdShowableDefault(context, adPos)) {
            return null;
        }
        if (AdCloseHelper.INSTANCE.isAdPosClosed(adPos, sceneIndex)) {
            return null;
        }

        // Tag key -1 holds an optional reuse flag. A missing tag means false, and a non-Boolean
        // value would throw ClassCastException at the cast.
        Object shouldCanReuseAdView = adContainer.getTag(-1);
        boolean canReuseAdView = shouldCanReuseAdView != null && (boolean) shouldCanReuseAdView;

        PlacementConfig adPlacementCfg = AdLayoutProvider.getLayoutConfig(adPos, canReuseAdView);

        // 判断有无配置广告布局文件
        if (!isPlacementValid(adPlacementCfg)) {
            return null;
        }

        // 判断这个 adContainer 是不是已经有其它 AdView 了，比如另一个广告位、插屏广告等等
        AdView previous = null;
        // Unlike dismissVisibleAd, this loop keeps the last AdView child.
        for (int i = 0, count = adContainer.getChildCount(); i < count; ++i) {
            View view = adContainer.getChildAt(i);
            if (view instanceof AdView) {
                previous = (AdView) view;
            }
        }
        if (previous != null) {
            // 如果不是同一个广告位,则移除
            if (!TextUtils.equals(previous.getAdPos(), adPos)) {
                // A different position clears every child of the container, non-ad views included,
                // so a fresh view is created below.
                adContainer.removeAllViews();
                previous = null;
            } else {
                // Detached here so the attach step below re-adds it to adContainer.
                previous.removeFromParent();
                previous.rebindAdData();
            }
        }

        AdView adView = createOrReuseView(context, previous, adPos, adPlacementCfg, listener);
        adView.setHideAdViewBeforeAdUpdate(hideAdView);

        try {
            // A view with some other parent is moved; one already in adContainer is left there, so
            // it is never added twice.
            if (adView.getParent() instanceof ViewGroup && adView.getParent() != adContainer) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            if (adView.getParent() == null) {
                adContainer.addView(adView);
            }
        } catch (Exception e) {
            AdErrorHandler.handleAdException(e);
            return null;
        }

        try {
            // The flag is true exactly when previous is null: true ^ false gives true for a fresh
            // view, and true ^ true gives false for a reused one.
            boolean loadSuccess = adView.loadAd2(true ^ (previous != null), sceneIndex);
            if (loadSuccess) {
                return adView;
            } else {
                return null;
            }
        } catch (Throwable t) {
            CrashReporter.recordException(t);
            return null;
        }
    }

    /**
     * Only shows an entry in state 2. The listener is attached in any other non-zero state, so the
     * caller still gets callbacks from an ad that is loading.
     */
    @MainThread
    public static boolean showInterstitialAd2(Context context, String adPos, EmptyAdListener listener) {
        if (context == null || TextUtils.isEmpty(adPos)) {
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        if (!adConfigManager.isAdShowableDefault(applicationContext, adPos)) {
            return false;
        }
        AdConfig config = adConfigManager.getAdConfigByAdPos(adPos);
        if (config == null) {
            return false;
        }
        // Uses find, and a null result returns false, so it relies on an entry made earlier by
        // loadInterstitialAd2 for the same placement id and count.
        CacheEntry3<InterstitialAd2> cacheEntry = interstitialCache.find(config.getPlacementId(), config.getMaxCachedAdCount());
        if (cacheEntry == null || cacheEntry.getState() == 0) {
            return false;
        }
        InterstitialAd2 ad = cacheEntry.getHolder();
        ad.addListener(listener);
        if (cacheEntry.getState() != 2) {
            return false;
        }

        showInterstitial(applicationContext, ad, adPos);
        return true;
    }

    private static void showInterstitial(Context context, InterstitialAd2 ad, String adPos) {
        ad.show();
    }

    public static boolean preloadAd(Context context, String adPos, int maxAdCount) {
        // Uses scene index -1 for calls without a scene, so the halt check and loadAd3 see that
        // value.
        return preloadSplashAd(context, adPos, -1, maxAdCount);
    }

    /**
     * The first five callbacks reach the delegate only when one exists; with a null delegate they
     * do nothing.
     */
    public static class ForwardingAdListener implements AdView.AdViewListener {

        private final AdView.AdViewListener delegate;

        public ForwardingAdListener(AdView.AdViewListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoaded() {
            if (delegate != null) {
                delegate.onAdLoaded();
            }
        }

        @Override
        public void onAdShown() {
            if (delegate != null) {
                delegate.onAdShown();
            }
        }

        @Override
        public void onAdTapped() {
            if (delegate != null) {
                delegate.onAdTapped();
            }
        }

        @Override
        public void onAdExpanded() {
            if (this.delegate != null) {
                delegate.onAdExpanded();
            }
        }

        @Override
        public void onAdClosed() {
            if (this.delegate != null) {
                this.delegate.onAdClosed();
            }
        }

        /**
         * 不转发给 delegate，交给 AdListenerDispatcher 处理
         */
        @Override
        public void onAdDismissed() {
            // The wrapper itself, not the delegate, is passed, so the dispatcher receives this
            // ForwardingAdListener instance.
            AdListenerDispatcher.dispatchDismissed(this);
        }
    }
}
