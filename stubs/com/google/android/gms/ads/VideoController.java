// Stand-in for the Google Mobile Ads SDK's VideoController (not rebuilt): the placeholder ads carry no
// video, so it only keeps the mute state.
package com.google.android.gms.ads;

public class VideoController {
    private boolean muted = MobileAds.isAppMuted();

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean hasVideoContent() {
        return false;
    }
}
