// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (not rebuilt).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    /**
     * Unlike the SDK, which has getAdChoicesPlacement, the stub offers no getter for this value.
     */
    private final int adChoicesPlacement;
    private final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        adChoicesPlacement = builder.adChoicesPlacement;
        videoOptions = builder.videoOptions;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public static class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private VideoOptions videoOptions;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
