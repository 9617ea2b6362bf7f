/*
 * Listener for interstitial ad events that is tied to one ad position string. Each callback first
 * runs the EmptyAdListener behavior. Two callbacks also update AdConfigManager for the position:
 * an impression records that the default ad was shown, and a close updates the default next-ad
 * time. The other events change no state here.
 */
package app.core;

import com.music.player.ads.config.AdConfigManager;

/**
 * Listener for an interstitial ad at a given position.
 */
class InterstitialAdLogger extends EmptyAdListener {
    protected final String adPos;
    private final String tag = "AdViewManager";

    public InterstitialAdLogger(String adPos) {
        this.adPos = adPos;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        new StringBuilder().append("InterstitialAdListener.onAdClicked() adPos = ").append(adPos);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        new StringBuilder().append("InterstitialAdListener.onAdImpression() adPos = ").append(adPos);
        // This record is made only on impression, not on load or open, and adPos is passed to the
        // shared AdConfigManager instance.
        AdConfigManager.getInstance().recordDefaultAdShown(adPos);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        new StringBuilder().append("InterstitialAdListener.onAdOpened() adPos = ").append(adPos);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        new StringBuilder().append("InterstitialAdListener.onAdClosed() adPos = ").append(adPos);
        // The next-ad time is updated when the ad closes, not when it opens or makes an
        // impression.
        AdConfigManager.getInstance().updateDefaultNextAdTime(adPos);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        new StringBuilder().append("InterstitialAdListener.onAdLoaded() adPos = ").append(adPos);
    }

    @Override
    public void onAdFailed(int errorCode, String errMsg) {
        super.onAdFailed(errorCode, errMsg);
        new StringBuilder().append("InterstitialAdListener.onAdFailedToLoad() adPos = ").append(adPos)
                .append(", errorCode = ").append(errorCode)
                .append(", errMsg = ").append(errMsg);
    }
}
