// Stand-in for the Google Mobile Ads SDK's VideoOptions (not rebuilt).
package com.google.android.gms.ads;

/**
 * Keeps only startMuted, which defaults to true as in the SDK.
 */
public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean muted) {
            startMuted = muted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
