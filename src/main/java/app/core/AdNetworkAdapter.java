package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Subclasses report through internalListener, which lets setAdListener be called before or after
 * load().
 */
public abstract class AdNetworkAdapter {
    protected String adPos;

    protected Context context;

    protected final AdManager2.AdStateListener internalListener;
    protected AdManager2.AdStateListener listener;
    protected String placementId;

    abstract long getLoadDuration();

    public AdManager2.AdStateListener getListener() {
        return this.listener;
    }

    public abstract Map<String, Object> getTrackingData();

    public abstract void load();

    public void setAdListener(@Nullable AdManager2.AdStateListener adStateListener) {
        this.listener = adStateListener;
    }

    /**
     * str is the ad position. str2 is the placement id, and an empty or null value makes
     * construction throw IllegalArgumentException.
     */
    public AdNetworkAdapter(Context context2, @NonNull String str, @NonNull String str2) {
        this.context = context2;
        this.adPos = str;
        if (TextUtils.isEmpty(str2)) {
            throw new IllegalArgumentException("AdNetworkAdapter init with null placementId");
        }
        this.placementId = str2;
        // forwards every event to the listener set at that moment
        this.internalListener = new AdManager2.AdStateListener() {
            @Override
            public void onAdLoaded(String str, AdManager2.AdData adData) {
                // The field is read once into a local, so a setAdListener(null) from another
                // thread between the check and the call cannot cause a NullPointerException. The
                // other forwarders do the same.
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdLoaded(str, adData);
                }
            }

            @Override
            public void onAdError(String str, int i, Throwable th) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdError(str, i, th);
                }
            }

            @Override
            public void onAdClicked(String str) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdClicked(str);
                }
            }

            @Override
            public void onAdOpened(String str) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdOpened(str);
                }
            }

            @Override
            public void onAdLoadStart(String str) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdLoadStart(str);
                }
            }

            @Override
            public void onAdClosed(String str) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdClosed(str);
                }
            }

            @Override
            public void onAdDismissed(String str) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdDismissed(str);
                }
            }

            @Override
            public void onAdImpression(String str) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdImpression(str);
                }
            }
        };
    }
}
