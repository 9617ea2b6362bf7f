/*
 * Forwards each call to an AdClient, with two adjustments. Context arguments are wrapped with
 * ObjectWrapper.wrap before being passed on, and the ad view returned by getAdView is unwrapped
 * back to a View. Each method catches any Throwable the client raises and rethrows it as zzfek
 * with the original as its cause. Callers therefore handle a single exception type across
 * initialization, loading, showing, pausing, resuming and destroying. The proxy keeps no state of
 * its own beyond the client reference.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbxq;
import com.google.android.gms.internal.ads.zzfek;

import java.util.List;

public final class AdClientProxy {
    /**
     * This is the only state; it is set once in the constructor and never replaced.
     */
    private final AdClient client;

    /**
     * Catching Throwable instead of Exception means runtime exceptions and Errors from the client
     * also reach the caller as zzfek.
     */
    public final boolean isLoading() throws zzfek {
        try {
            return client.isLoading();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final NativeAppInstallAdMapperProxy getNativeAppInstallAdMapper() throws zzfek {
        try {
            return client.getNativeAppInstallAdMapper();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final NativeContentAdMapperProxy getNativeContentAdMapper() throws zzfek {
        try {
            return client.getNativeContentAdMapper();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * The client returns a wrapped object. Unwrapping it and casting to View throws
     * ClassCastException if it is not a View, and because the cast sits inside the try, that also
     * surfaces as zzfek.
     */
    public final View getAdView() throws zzfek {
        try {
            return (View) ObjectWrapper.unwrap(client.getAdView());
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final RemoteVideoController getVideoController() throws zzfek {
        try {
            return client.getVideoController();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final InterscrollerAd getAdLoader() throws zzfek {
        try {
            return client.getAdLoader();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final NativeAdDelegate getNativeAdLoader() throws zzfek {
        try {
            return client.getNativeAdLoader();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * A null result is passed back as is and does not raise zzfek.
     */
    @Nullable
    public final zzbxq getNativeAd() throws zzfek {
        try {
            return client.getNativeAd();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    @Nullable
    public final zzbxq getRewardedAd() throws zzfek {
        try {
            return client.getRewardedAd();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * A failure during teardown still propagates as zzfek, so a caller destroying in a finally
     * block must handle it.
     */
    public final void destroy() throws zzfek {
        try {
            client.destroy();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void loadBannerAd(Context context, zzl request, String adUnitId, MediationExtras mediationExtras, String requestId) throws zzfek {
        try {
            client.loadBannerAd(ObjectWrapper.wrap(context), request, null, mediationExtras, requestId);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * The raw List goes straight to the client, with no copy or element checks in this class.
     */
    public final void initialize(Context context, AdOptions options, List list) throws zzfek {
        try {
            client.initialize(ObjectWrapper.wrap(context), options, list);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void initializeWithAdapters(Context context, MediationExtras mediationExtras, List list) throws zzfek {
        try {
            client.initializeWithAdapters(ObjectWrapper.wrap(context), mediationExtras, list);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void loadAdRequest(zzl request, String adUnitId) throws zzfek {
        try {
            client.loadAdRequest(request, adUnitId);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * Interstitial and rewarded loads take the same arguments, including an ad size. They differ
     * only in which client method receives them.
     */
    public final void loadInterstitialAd(Context context, zzq adSize, zzl request, String adUnitId,
                                          String adRequestId, AdCallbackListener listener) throws zzfek {
        try {
            client.loadInterstitialAd(ObjectWrapper.wrap(context), adSize, request, adUnitId, adRequestId, listener);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void loadRewardedAd(Context context, zzq adSize, zzl request, String adUnitId,
                                      String adRequestId, AdCallbackListener listener) throws zzfek {
        try {
            client.loadRewardedAd(ObjectWrapper.wrap(context), adSize, request, adUnitId, adRequestId, listener);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * Unlike the interstitial and rewarded loads, app-open, callback and rewarded-interstitial
     * loads carry no ad size.
     */
    public final void loadAppOpenAd(Context context, zzl request, String adUnitId,
                                     String adRequestId, AdCallbackListener listener) throws zzfek {
        try {
            client.loadAppOpenAd(ObjectWrapper.wrap(context), request, adUnitId, adRequestId, listener);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * Native loads add the zzbls options object and a list after the listener; all of them are
     * forwarded in the same order.
     */
    public final void loadNativeAd(Context context, zzl request, String adUnitId,
                                    String adRequestId, AdCallbackListener listener,
                                    zzbls options, List list) throws zzfek {
        try {
            client.loadNativeAd(ObjectWrapper.wrap(context), request, adUnitId, adRequestId, listener, options, list);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void loadAdWithCallback(Context context, zzl request, String adUnitId,
                                          AdCallbackListener listener) throws zzfek {
        try {
            client.loadAdWithCallback(ObjectWrapper.wrap(context), request, adUnitId, listener);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void loadRewardedInterstitialAd(Context context, zzl request, String adUnitId,
                                                  AdCallbackListener listener) throws zzfek {
        try {
            client.loadRewardedInterstitialAd(ObjectWrapper.wrap(context), request, adUnitId, listener);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * Each show method wraps the Context the same way the loads do, so the client receives a
     * wrapped context in every case.
     */
    public final void showAd(Context context) throws zzfek {
        try {
            client.showAd(ObjectWrapper.wrap(context));
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * pause, resume, stop and cleanup take no arguments and are forwarded one to one, each with
     * its own zzfek wrapping.
     */
    public final void pause() throws zzfek {
        try {
            client.pause();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void resume() throws zzfek {
        try {
            client.resume();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void setMuted(boolean z) throws zzfek {
        try {
            client.setMuted(z);
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void cleanup() throws zzfek {
        try {
            client.cleanup();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void showInterstitial(Context context) throws zzfek {
        try {
            client.showInterstitial(ObjectWrapper.wrap(context));
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void showRewarded(Context context) throws zzfek {
        try {
            client.showRewarded(ObjectWrapper.wrap(context));
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    public final void stop() throws zzfek {
        try {
            client.stop();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * This is separate from isLoading; each asks the client directly, and neither value is cached
     * here.
     */
    public final boolean isInitializing() throws zzfek {
        try {
            return client.isInitializing();
        } catch (Throwable e) {
            throw new zzfek(e);
        }
    }

    /**
     * The client is stored without a null check. A null client therefore shows up only at the
     * first call, as a zzfek wrapping the NullPointerException.
     */
    public AdClientProxy(AdClient client) {
        this.client = client;
    }
}
