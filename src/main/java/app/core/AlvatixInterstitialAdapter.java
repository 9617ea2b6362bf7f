/*
 * Adapts a self-served interstitial ad model to the interstitial listener base and exposes the
 * model's creative fields. It forwards rendering, impression, click and close events to the show
 * listener, which goes to the base class and is also held weakly here. Events reach the weak
 * listener only while it is still reachable. Tracking extras are copied lazily from the model's
 * data map when first requested.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.ads.selfbuild.request.SnapDataMap;
import com.music.ads.selfbuild.request.AlvatixAdModel;
import com.music.player.ads.InterstitialAdManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AlvatixInterstitialAdapter extends InterstitialListenerBase {
    private final AlvatixAdModel adModel;
    private final String placementId;
    /**
     * This map is filled from the model's ad_extra entries by the first getTrackingParams call
     * that finds it empty, and it is wrapped as a synchronized map.
     */
    private final Map<String, Object> extras = Collections.synchronizedMap(new HashMap<>());
    private String analyticsTag;
    /**
     * A weak reference, so this adapter does not keep the listener alive; onClosed clears it after
     * the first close it delivers.
     */
    private WeakReference<InterstitialAdManager.ShowListener> listenerRef;

    public AlvatixInterstitialAdapter(@NonNull String placementId, @NonNull AlvatixAdModel alvatixAdModel, @Nullable InterstitialAdManager.ShowListener showListener) {
        super(showListener);
        this.placementId = placementId;
        this.adModel = alvatixAdModel;
        if (showListener != null) {
            this.listenerRef = new WeakReference<>(showListener);
        }
    }

    private kotlin.Unit putElement(SnapDataMap.Element element) {
        extras.put(element.name, element.value);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onRendered() {
        // Rendering records the impression on the model and calls InterstitialAdManager.takeAd for
        // this placement before notifying the base listener.
        adModel.recordImpression();
        InterstitialAdManager.takeAd(placementId);
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public Map<String, Object> getTrackingParams() {
        SnapDataMap dataMap = adModel.getDataMap();
        // Copying happens only while extras is empty, so repeated calls return the same map. If
        // ad_extra has no elements, the check repeats on every call.
        if (extras.isEmpty() && dataMap != null && dataMap.ad_extra != null) {
            for (SnapDataMap.Element element : dataMap.ad_extra) putElement(element);
        }
        return extras;
    }

    @Override
    public void onClosed() {
        new StringBuilder().append("onAdClose: ").append(placementId);
        if (listenerRef != null) {
            InterstitialAdManager.ShowListener showListener = this.listenerRef.get();
            if (showListener != null) {
                showListener.onAdClosed();
                // Clearing the reference makes later onClosed calls do nothing, so the close
                // reaches the listener once.
                this.listenerRef = null;
            }
        }
    }

    @Override
    public void onImpression() {
        new StringBuilder().append("onAdOpen: ").append(placementId);
        if (listenerRef != null) {
            InterstitialAdManager.ShowListener showListener = this.listenerRef.get();
            if (showListener != null) {
                showListener.onAdOpened();
            }
        }
    }

    @Override
    public void onClick2(View view, String targetUrl, Map<String, String> params) {
        new StringBuilder().append("onAdClick: ").append(placementId);
        // The progress view is turned off before the model handles the click, and the listener is
        // told only afterwards.
        adModel.setShowProgressView(false);
        adModel.handleClick(view, targetUrl, params);
        if (listenerRef != null) {
            InterstitialAdManager.ShowListener showListener = this.listenerRef.get();
            if (showListener != null) {
                showListener.onAdClicked();
            }
        }
    }

    @Override
    public String getTitle() {
        return adModel.getTitle();
    }

    @Override
    public int getBannerWidth() {
        return adModel.getAdxBannerWidth();
    }

    @Override
    public String getIconUrl() {
        return adModel.getIconUrl();
    }

    @Override
    public String getBannerUrl2() {
        return adModel.getAdxBannerHtml();
    }

    @Override
    public void setAnalyticsTag(String tag) {
        this.analyticsTag = tag;
    }

    @Override
    public String getCtaText() {
        return adModel.getCtaText();
    }

    /**
     * Both video dimensions are read at index 0 of the model.
     */
    @Override
    public int getVideoHeight2() {
        return adModel.getVideoHeight(0);
    }

    @Override
    public int getBannerHeight() {
        return adModel.getAdxBannerHeight();
    }

    @Override
    public int getVideoWidth2() {
        return adModel.getVideoWidth(0);
    }

    @Override
    public String getVideoUrl2() {
        return adModel.getVideoUrl();
    }

    @Override
    public String getDescription() {
        return adModel.getDescription();
    }

    @Override
    public String getImageUrl() {
        return adModel.getBannerUrl();
    }
}
