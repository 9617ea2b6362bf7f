/*
 * Holds the state of one ad session, built from a context, an optional AdWebView, the ad response
 * and two format values. dispose creates and starts the session and stores it in the shared
 * session field. onAdLoaded and onImpression then send "onSdkImpression" to the web view only when
 * that field and the web view are both present. onFailure clears the field, so later callbacks
 * send nothing. The SDK_IMPRESSION flag decides which of the two callbacks sends the event, so for
 * a given flag value only one of them does.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzbez;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.internal.ads.zzeha;
import com.google.android.gms.internal.ads.zzehb;

public final class OmidSessionManager implements Disposable, AdEventListener10, AdLoadListener {

    @VisibleForTesting
    @Nullable
    ObjectWrapper session;

    private final Context context;

    @Nullable
    private final AdWebView adWebView;

    private final AdResponse requestParams;

    private final zzcgv adFormat;

    private final zzbez adType;

    public OmidSessionManager(final Context context, @Nullable final AdWebView adWebView,
                              final AdResponse

            requestParams, final zzcgv adFormat, final zzbez adType) {
        this.context = context;
        this.adWebView = adWebView;
        this.requestParams = requestParams;
        this.adFormat = adFormat;
        this.adType = adType;
    }

    @Override
    public final void dispose() {

        // A session is set up only for reward-based video, interstitial and app-open types, and
        // only when requestParams.enabled is true and a web view exists. Any other case leaves
        // session untouched.
        if ((adType == zzbez.REWARD_BASED_VIDEO_AD
                || adType == zzbez.INTERSTITIAL
                || adType == zzbez.APP_OPEN) && requestParams.enabled
                && adWebView != null) {

            // AppRuntime must report the feature as active for this context, or nothing is
            // created.
            if(AppRuntime.getInstance().isOmidActive(context)) {
                final String adSessionPartnerName = adFormat.Ê + "." + adFormat.Ë;
                String customReferenceData = requestParams.verification.getCustomReferenceData();
                zzeha impressionOwner;
                zzehb mediaEventsOwner;
                // Media type 1 gives a VIDEO impression owner, with media events defined by
                // JavaScript. Any other type uses HTML_DISPLAY, where creativeType 2 makes media
                // events UNSPECIFIED and other values give BEGIN_TO_RENDER.
                if (requestParams.verification.getMediaType() == 1) {
                    impressionOwner = zzeha.VIDEO;
                    mediaEventsOwner = zzehb.DEFINED_BY_JAVASCRIPT;
                } else {
                    impressionOwner = zzeha.HTML_DISPLAY;

                    mediaEventsOwner =
                            requestParams.creativeType == 2
                                    ? zzehb.UNSPECIFIED
                                    : zzehb.BEGIN_TO_RENDER;
                }

                session =
                        AppRuntime.getInstance()
                                .createAdSession(
                                        adSessionPartnerName,
                                        adWebView.getWebView(),
                                        "",
                                        "javascript",
                                        customReferenceData,
                                        mediaEventsOwner,
                                        impressionOwner,
                                        requestParams.debugEnabled);

                // When createAdSession returns null, these steps are skipped and the later
                // callbacks return early. Otherwise the view is registered and attached before
                // startSession, and onSdkLoaded is sent last with an empty map.
                if (session != null) {
                    AppRuntime.getInstance().registerAdView(session, (View) adWebView);
                    adWebView.setOmidSession(session);
                    AppRuntime.getInstance().startSession(session);
                    adWebView.sendEvent("onSdkLoaded", new ArrayMap<>());
                }
            }
        }
    }

    @Override
    public final void onAdClicked() {

    }

    @Override
    public final void onAdLoaded() {
        // Without a session from dispose, or without a web view, there is nothing to notify.
        if (session == null || adWebView == null) {
            return;
        }

        ConfigKey omidLoadImpressionConfig = ConfigKeys.SDK_IMPRESSION;
        // The cast unboxes the flag, so a null flag value would throw NullPointerException. The
        // event is sent here only when the flag is true.
        boolean shouldLoadImpression = (Boolean) SdkRuntime.flags().getValue(omidLoadImpressionConfig);
        if (shouldLoadImpression) {
            adWebView.sendEvent("onSdkImpression", new ArrayMap<>());
        }
    }

    @Override
    public final void onAdOpened() {

    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void onFailure(int errorCode) {
        // Clearing the field makes onAdLoaded and onImpression return early from now on.
        session = null;
    }

    @Override
    public final void onAdLeftApp() {

    }

    @Override
    public final void onImpression() {
        if (session == null || adWebView == null) {
            return;
        }

        ConfigKey omidLoadImpressionConfig = ConfigKeys.SDK_IMPRESSION;
        boolean shouldLoadImpression = (Boolean) SdkRuntime.flags().getValue(omidLoadImpressionConfig);
        // Mirror of onAdLoaded: the event is sent here only when SDK_IMPRESSION is false.
        if (!shouldLoadImpression) {
            adWebView.sendEvent("onSdkImpression", new ArrayMap<>());
        }
    }
}
