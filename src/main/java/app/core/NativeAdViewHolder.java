/*
 * Holds one NativeAdView together with the NativeAdData bound to it. The static create method
 * builds the view from the application context rather than the caller's context. Each setter with
 * the "2" suffix passes its view to the matching NativeAdView registration method, which tells the
 * SDK which child view shows that part of the ad. NativeAdBinder fills the holder, calls
 * setNativeAd on the view itself, and stores the holder in the container's tag.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdViewHolder {
    private final NativeAdView nativeAdView;
    /**
     * Set by NativeAdBinder before any views are registered; it stays null until then.
     */
    private NativeAdData adData;

    private NativeAdViewHolder(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public static NativeAdViewHolder create(Context context) {
        // The application context keeps the view from holding a reference to the caller's context,
        // such as an Activity.
        NativeAdView v = new NativeAdView(context.getApplicationContext());
        return new NativeAdViewHolder(v);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public NativeAdData getAdData() {
        return adData;
    }

    public void setAdData(NativeAdData adData) {
        this.adData = adData;
    }

    public void setMediaView2(MediaView mediaView) {
        nativeAdView.setMediaView(mediaView);
    }

    public void setIconView2(View iconView) {
        nativeAdView.setIconView(iconView);
    }

    public void setHeadlineView2(View headlineView) {
        nativeAdView.setHeadlineView(headlineView);
    }

    public void setBodyView2(View bodyView) {
        nativeAdView.setBodyView(bodyView);
    }

    public void setCallToActionView2(View ctaView) {
        nativeAdView.setCallToActionView(ctaView);
    }

    public void setAdvertiserView2(View advertiserView) {
        nativeAdView.setAdvertiserView(advertiserView);
    }

    public void setImageView2(View imageView) {
        nativeAdView.setImageView(imageView);
    }

    public void setPriceView2(View priceView) {
        nativeAdView.setPriceView(priceView);
    }

    public void setStarRatingView2(View starRatingView) {
        nativeAdView.setStarRatingView(starRatingView);
    }

    public void setStoreView2(View storeView) {
        nativeAdView.setStoreView(storeView);
    }
}
