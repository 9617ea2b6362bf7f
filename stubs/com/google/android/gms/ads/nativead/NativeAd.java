// Stand-in for the Google Mobile Ads SDK's NativeAd (not rebuilt): a placeholder native ad whose
// headline is "Ad", with no images or video. Its impression and clicks are reported to the AdListener
// of the AdLoader that loaded it, once a NativeAdView shows it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final AdListener listener;
    private final ResponseInfo responseInfo;
    private final MediaContent mediaContent = new MediaContent(0f);
    private final Bundle extras = new Bundle();
    private boolean impressionRecorded;

    /**
     * The SDK's NativeAd is abstract with no public constructor; this one takes the listener
     * directly.
     */
    public NativeAd(AdListener listener, ResponseInfo responseInfo, boolean startMuted) {
        this.listener = listener;
        this.responseInfo = responseInfo;
        mediaContent.getVideoController().mute(startMuted);
    }

    /**
     * Fixed assets: headline "Ad", empty body, call to action "Open", no advertiser, icon, images
     * or rating; the SDK returns the served ad's.
     */
    public CharSequence getHeadline() {
        return "Ad";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public Double getStarRating() {
        return null;
    }

    public Bundle getExtras() {
        return extras;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    void onShown() {
        if (!impressionRecorded && listener != null) {
            impressionRecorded = true;
            listener.onAdImpression();
        }
    }

    void onClicked() {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
