// Stand-in for the Google Mobile Ads SDK's AdLoader (not rebuilt): each load delivers one placeholder
// native ad (see nativead.NativeAd) to the native-ad listener and reports onAdLoaded to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * The request is ignored and a placeholder is always delivered unless no native listener was set,
 * where the SDK would load a real ad or could fail with no fill.
 */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = builder.adListener;
            if (builder.nativeAdLoadedListener == null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                            "No ad format was requested.", "com.google.android.gms.ads"));
                }
                return;
            }
            NativeAdOptions options = builder.nativeAdOptions;
            boolean startMuted = options == null || options.getVideoOptions() == null || options.getVideoOptions().getStartMuted();
            builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(listener, ResponseInfo.placeholder(), startMuted));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        /**
         * Context and ad unit id are ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
