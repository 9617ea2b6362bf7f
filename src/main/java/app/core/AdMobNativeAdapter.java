/*
 * Loads one native ad through the Google Mobile Ads SDK, retrying on failure up to a configured
 * count, and reports each stage to the base class's internal listener with tracking data. load
 * starts a fresh sequence and a failure callback starts a retry; both go through scheduleLoad,
 * which sets the retry counter and runs performLoad on an IO thread. performLoad sets ad choices
 * and video sound, resets tracking data and starts the request. The SDK then calls
 * onContentAdLoaded or the inner NativeAdListener.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.music.player.ads.AdSource;
import com.music.player.ads.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AdMobNativeAdapter extends AdNetworkAdapter {
    /**
     * Only 1 and 2 change the request; any other value leaves the video options and app audio
     * untouched.
     */
    private final int audioMode;
    private final int maxRetryCount;
    private final String requestType;
    /**
     * Counts retries in the current load sequence. scheduleLoad resets it to 0 for a fresh load
     * and increments it before each retry.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private final AtomicReference<NativeAd> loadedAd = new AtomicReference<>();
    /**
     * This map is reused across attempts: it is cleared and refilled in each performLoad, extended
     * on fill, and handed out by reference through getTrackingData and the payload.
     */
    private final Map<String, Object> trackingData = new HashMap<>();
    private final Map<String, Object> requestParams = new HashMap<>();
    private long loadStartTime = 0L;
    private long loadDuration = 0L;

    /**
     * The base class requires placementId to be non-empty.
     */
    public AdMobNativeAdapter(Context context, String adPosition, String placementId, int audioMode, int maxRetryCount, String requestType) {
        super(context, adPosition, placementId);
        this.audioMode = audioMode;
        this.maxRetryCount = maxRetryCount;
        this.requestType = requestType;
        buildRequestParams();
    }

    private void buildRequestParams() {
        requestParams.put("ad_type", AdType.Native.getTypeName());
        requestParams.put("placement_id", this.placementId);
        requestParams.put("request_type", this.requestType);
        requestParams.put("ad_source", AdSource.Admob.getSourceName());
    }

    public static boolean isAdMobAdapter(CharSequence adapterClassName) {
        if (adapterClassName == null) {
            return true;
        }
        return TextUtils.equals(adapterClassName, AdMobAdapter.class.getName());
    }

    private void onContentAdLoaded(NativeAdListener nativeAdListener, NativeAd nativeAd) {
        new StringBuilder().append("onContentAdLoaded() mAdPos = ").append(adPos).append(", mPlacementId = ").append(placementId).append(", unifiedNativeAd = ").append(nativeAd);
        nativeAdListener.nativeAd = nativeAd;
        // Duration is measured from the latest attempt's start, so after retries it covers only
        // the attempt that filled.
        loadDuration = System.currentTimeMillis() - loadStartTime;
        loadedAd.set(nativeAd);
        this.trackingData.put("client_fill_time", System.currentTimeMillis());
        // This overwrites the ad_source copied from requestParams with the value derived from the
        // response info.
        this.trackingData.put("ad_source", AdSourceExtKt.toAdSource(nativeAd.getResponseInfo()).getSourceName());
        internalListener.onAdLoaded(adPos, new NativeAdPayload(trackingData, nativeAd));
    }

    private void scheduleLoad(final boolean retry) {
        new StringBuilder().append("load retry:  ").append(retry).append(" retryCount: ").append(retryCount.get());
        // Example with maxRetryCount 2: load sets 0; the first failure sees 0 < 2 and retries at
        // 1; the second sees 1 < 2 and retries at 2; the third sees 2 >= 2 and reports the error,
        // giving three attempts in all.
        if (retry) {
            retryCount.incrementAndGet();
        } else {
            retryCount.set(0);
        }
        new StringBuilder().append("retryLoad newRetryCount:  ").append(retryCount.get());
        // The request is built and started on the RxJava IO scheduler, and loadStartTime is
        // stamped there rather than on the caller's thread.
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                AdMobNativeAdapter.this.loadStartTime = System.currentTimeMillis();
                AdMobNativeAdapter.this.performLoad(retry);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void performLoad(boolean retry) {
        new StringBuilder().append("performLoad mAdPos = ").append(adPos).append(", mPlacementId = ").append(placementId).append(", retry = ").append(retry);
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setAdChoicesPlacement(AdPlacementRules.getAdChoicesPosition(adPos));
        // 1: video plays with sound, 2: video starts muted
        if (audioMode == 1) {
            AdMobUtil.enableAudio(true);
            optionsBuilder.setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build());
        } else if (audioMode == 2) {
            AdMobUtil.enableAudio(false);
            optionsBuilder.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());
        }
        NativeAdOptions options = optionsBuilder.build();
        final NativeAdListener nativeAdListener = new NativeAdListener();
        // The listener is created per attempt and captured by the loaded callback, so its click
        // and impression events refer to the ad this attempt received.
        AdMobNativeAdapter adMobNativeAdapter = this;
        NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener = nativeAd -> adMobNativeAdapter.onContentAdLoaded(nativeAdListener, nativeAd);
        try {
            AdLoader refreshLoader = new AdLoader.Builder(context, placementId)
                    .forNativeAd(onNativeAdLoadedListener)
                    .withAdListener(nativeAdListener)
                    .withNativeAdOptions(options)
                    .build();
            // Tracking data is rebuilt before loadAd so that a retry does not carry the previous
            // attempt's fields; client_request_time marks this attempt.
            trackingData.clear();
            trackingData.putAll(requestParams);
            trackingData.put("client_request_time", System.currentTimeMillis());
            refreshLoader.loadAd(new AdRequest.Builder().build());
            // Only the first attempt reports load start, so a whole retry sequence produces a
            // single onAdLoadStart.
            if (!retry) {
                internalListener.onAdLoadStart(adPos);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A setup failure uses code -3 and goes straight to the public listener, skipping the
            // retry path. loadDuration is filled here only if no earlier fill has set it.
            if (loadDuration == 0) {
                loadDuration = System.currentTimeMillis() - loadStartTime;
            }
            AdManager2.AdStateListener adStateListener = listener;
            if (adStateListener != null) {
                adStateListener.onAdError(adPos, -3, e);
            }
        }
    }

    private void retryLoad() {
        scheduleLoad(true);
    }

    @Override
    long getLoadDuration() {
        return loadDuration;
    }

    @Override
    public Map<String, Object> getTrackingData() {
        return trackingData;
    }

    @Override
    public void load() {
        scheduleLoad(false);
    }

    private class NativeAdListener extends AdListener {
        NativeAd nativeAd = null;

        @Override
        public void onAdClicked() {
            new StringBuilder().append("onAdClicked() mAdPos = ").append(adPos).append(", mPlacementId = ").append(placementId);
            loadedAd.set(nativeAd);
            internalListener.onAdClicked(adPos);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            new StringBuilder().append("onAdFailedToLoad() mAdPos = ").append(adPos).append(", mPlacementId = ").append(placementId).append(", error = ").append(adError.getCode());
            new StringBuilder().append("onAdFailedToLoad() configRetryCount = ").append(maxRetryCount).append(", retryCount = ").append(retryCount);
            loadedAd.set(nativeAd);
            // A non-positive maxRetryCount disables retries, so the first failure is reported with
            // the SDK's error code.
            if (maxRetryCount <= 0 || retryCount.get() >= maxRetryCount) {
                internalListener.onAdError(adPos, adError.getCode(), new Exception("AdMob load fail, code:" + adError.getCode()));
            } else {
                retryLoad();
            }
        }

        @Override
        public void onAdImpression() {
            new StringBuilder().append("onAdImpression() mAdPos = ").append(adPos).append(", mPlacementId = ").append(placementId);
            loadedAd.set(nativeAd);
            internalListener.onAdImpression(adPos);
        }

        @Override
        public void onAdOpened() {
            new StringBuilder().append("onAdOpened: mAdPos = ").append(adPos).append(", mPlacementId = ").append(placementId);
            internalListener.onAdOpened(adPos);
        }
    }

    /**
     * The map it carries is the adapter's own instance, so a later attempt's clear also changes
     * what this payload reports.
     */
    private static class NativeAdPayload implements AdManager2.AdData {
        public final NativeAd nativeAd;
        public final Map<String, Object> trackingData;

        public NativeAdPayload(@NonNull Map<String, Object> trackingData, @NonNull NativeAd nativeAd) {
            this.nativeAd = nativeAd;
            this.trackingData = trackingData;
        }

        @Override
        public Object getData() {
            return nativeAd;
        }

        @Override
        @NonNull
        public Map<String, Object> getExtras() {
            return trackingData;
        }
    }
}
