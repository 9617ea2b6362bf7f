/*
 * Wraps one Google Mobile Ads NativeAd and passes on its fields with null guards, so
 * NativeAdBinder can read an ad even when it or its media content is missing. Each getter returns
 * null, or 0 for the aspect ratio, when the wrapped ad is null. The store value is the mediation
 * adapter class name from the ad's response info.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class NativeAdData {
    private final NativeAd nativeAd;
    public NativeAdData(NativeAd ad){
        this.nativeAd = ad;
    }

    public CharSequence getAdvertiser() {
        if (nativeAd != null){
            return nativeAd.getAdvertiser();
        }
        return null;
    }

    /**
     * Returns 0 without media content; the binder treats any ratio below 1 as a reason not to
     * resize.
     */
    public float getAspectRatio() {
        if (nativeAd != null && nativeAd.getMediaContent() != null){
            return nativeAd.getMediaContent().getAspectRatio();
        }
        return 0.0f;
    }

    public CharSequence getBody() {
        if (nativeAd != null){
            return nativeAd.getBody();
        }
        return null;
    }

    public CharSequence getCallToAction() {
        if (nativeAd != null){
            return nativeAd.getCallToAction();
        }
        return null;
    }

    public Bundle getExtras() {
        if (nativeAd != null){
            return nativeAd.getExtras();
        }
        return null;
    }

    public CharSequence getHeadline() {
        if (nativeAd != null){
            return nativeAd.getHeadline();
        }
        return null;
    }

    public NativeAd.Image getIcon() {
        if (nativeAd != null){
            return nativeAd.getIcon();
        }
        return null;
    }

    public List<NativeAd.Image> getImages() {
        if (nativeAd != null){
            return nativeAd.getImages();
        }
        return null;
    }

    /**
     * Null when the ad or its response info is missing.
     */
    public CharSequence getStore() {
        if (nativeAd != null && nativeAd.getResponseInfo() != null){
            return nativeAd.getResponseInfo().getMediationAdapterClassName();
        }
        return null;
    }

    public Double getStarRating() {
        if (nativeAd != null){
            return nativeAd.getStarRating();
        }
        return null;
    }

    /**
     * Null when there is no media content; the binder then takes the image path.
     */
    public VideoController getVideoController2() {
        if (nativeAd != null && nativeAd.getMediaContent() != null){
            return nativeAd.getMediaContent().getVideoController();
        }
        return null;
    }

    /**
     * Returns the wrapped ad as given, which may be null.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
