/*
 * Turns one ad record into a native ad wrapper by copying its text and image URLs, building a
 * media view for video, image or HTML banner, and reporting ready, impression, click and failure
 * events to a listener through the main handler. Native ads become ready at once and record
 * impressions when ImpressionTracker sees a clickable view on screen after trackViews. HTML
 * banners report ready and impression only once their web view loads, and they handle clicks
 * inside the page. untrackViews releases the tracker.
 */
package com.music.player.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.music.ads.selfbuild.request.AlvatixAdModel;
import com.music.player.ads.view.AdBanner;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

import app.core.AdImage;
import app.core.AdRecord;
import com.music.player.ads.view.AdViews;
import app.core.AppContext;
import app.core.BaseAdWrapper;
import app.core.ComponentProvider;

/**
 * AdWrapper的实现。
 */
public class NativeAdWrapper extends BaseAdWrapper {
    /**
     * Filled by the component injector in the constructor, or by CacheSourceInjector, and it must
     * be set before the video view is built.
     */
    @Inject
    CacheDataSource.Factory cacheDataSourceFactory;

    private final AlvatixAdModel adModel;
    private Context context;
    private AdEventListener listener;
    private ImpressionTracker impressionTracker;
    private LarkAdType adType;

    public NativeAdWrapper(Context context, AdRecord adRecord) {
        AdComponentInjector injector = (AdComponentInjector) ComponentProvider.get(context.getApplicationContext());
        // Injection runs first because the video branch below passes cacheDataSourceFactory on.
        injector.inject(this);
        this.context = context;
        adModel = adRecord.model;
        adType = LarkAdType.NATIVE;
        setTitle(adModel.getTitle());
        setHeadline(adModel.getTitle());
        setBody(adModel.getDescription());
        String ctaText = adModel.getCtaText();
        // A missing call-to-action becomes an empty string rather than null.
        setCallToAction(ctaText == null ? "" : ctaText);
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
        String iconUrl = adRecord.model.getIconUrl();
        setIcon(new AdImage(null, iconUrl, 0.0D));
        String imageUrl = adRecord.model.getBannerUrl();
        setImages(Collections.singletonList(new AdImage(null, imageUrl, 0.0D)));
        // Media is chosen by priority: a video URL wins, then a banner image URL, then banner
        // HTML. With none of them no media view is set and the type stays NATIVE.
        if (!TextUtils.isEmpty(adModel.getVideoUrl())) {
            setHasVideoContent(true);
            setMediaView(AdViews.createVideoView(context, adModel, cacheDataSourceFactory));
        } else if (!TextUtils.isEmpty(imageUrl)) {
            ImageView iv = new ImageView(context);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setAdjustViewBounds(true);
            // Loaded with the application context, so the image request follows the application
            // lifecycle rather than the given context's.
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .into(iv);
            setMediaView(iv);
        } else if (!TextUtils.isEmpty(adModel.getAdxBannerHtml())) { // html banner
            adType = LarkAdType.BANNER;
            setHasVideoContent(true);
            // bannerListener is already set here, because field initializers run before the
            // constructor body even though the field is declared below.
            setMediaView(AdViews.createBannerView(context, adModel, bannerListener));
        }
        Bundle extrBundle = getExtras();
        if (extrBundle == null) {
            extrBundle = new Bundle();
        }
        // Exposes the chosen type, for example BANNER for a record with only banner HTML, to
        // readers of the extras.
        extrBundle.putString("adType", adType.name);
        setExtras(extrBundle);

        // html banner need load before use
        if (adType == LarkAdType.NATIVE || adType == LarkAdType.VAST) {
            // Posted rather than called directly, so a listener set right after construction on
            // the main thread still receives it.
            notifyAdReady();
        }
    }

    /**
     * Drives the banner path: a load reports ready and records the impression together, a timeout
     * reports failure, and clicks come from links inside the page.
     */
    private final AdBanner.AdBannerListener bannerListener = new AdBanner.AdBannerListener() {
        @Override
        public void onLoaded() {
            notifyAdReady();
            handleAdImpression();
        }

        @Override
        public void onTimeout() {
            notifyAdFailed();
        }

        @Override
        public void onAdClicked(WebView webView, String url) {
            handleAdClick(webView, url);
        }
    };

    private void handleAdClick(View view, String targetUrl) {
        // Records the click on the model before notifying; targetUrl is null for native clicks.
        adModel.handleClick(view, targetUrl, null);
        notifyAdClicked(view);
    }

    /**
     * Shared by both paths: the banner calls it on load, while native and VAST call it from
     * onImpression.
     */
    private void handleAdImpression() {
        adModel.recordImpression();
        notifyAdImpression();
    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // banner 点击回掉在页面中的，不走这里
        if (adType == LarkAdType.NATIVE) {
            handleAdClick(view, null);
        }
    }

    @Override
    public void onImpression() {
        super.onImpression();
        // adx上报曝光
        if (adType == LarkAdType.NATIVE || adType == LarkAdType.VAST) {
            handleAdImpression();
        }
    }

    @Override
    public void trackViews(View container, Map<String, View> clickableViews, Map<String, View> creativeViews) {
        super.trackViews(container, clickableViews, creativeViews);
        // Model tracking starts on every call, even when clickableViews is null and no impression
        // tracker is made.
        adModel.startTracking(container, null);
        if (clickableViews != null) {
            // Only the clickable views are polled; the first one seen on screen fires
            // onImpression, which records the impression for the NATIVE and VAST types.
            impressionTracker = new ImpressionTracker(clickableViews.values(), new ImpressionTracker.VisibilityListener() {
                @Override
                public void onVisible() {
                    onImpression();
                }
            });
            impressionTracker.startChecking();
        }
    }

    @Override
    public void untrackViews(View container) {
        super.untrackViews(container);
        // Releasing stops the tracker's polling at its next message, and clearing the field lets a
        // later trackViews build a new one.
        if (impressionTracker != null) {
            impressionTracker.release();
            impressionTracker = null;
        }
    }

    public interface AdEventListener {
        void onAdClicked(NativeAdWrapper adWrapper, View view);

        void onAdReady(NativeAdWrapper adWrapper);

        void onAdFailed(NativeAdWrapper adWrapper);

        void onAdImpression(NativeAdWrapper adWrapper);
    }

    /**
     * Each notify method reads listener only when the posted task runs on the main thread, so the
     * event is dropped if no listener is set by then.
     */
    private void notifyAdClicked(final View view) {
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(NativeAdWrapper.this, view);
                }
            }
        });
    }

    private void notifyAdImpression() {
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpression(NativeAdWrapper.this);
                }
            }
        });
    }

    private void notifyAdFailed() {
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(NativeAdWrapper.this);
                }
            }
        });
    }

    private void notifyAdReady() {
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady(NativeAdWrapper.this);
                }
            }
        });
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public interface AdComponentInjector {
        void inject(NativeAdWrapper wrapper);
    }
}
