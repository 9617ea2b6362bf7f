/*
 * Base for ad network loaders: holds the context, ad position and placement id, and gives
 * subclasses an internal listener that relays each ad event to the public listener. Subclasses
 * report through internalListener and implement load, tracking data and load duration. Callers
 * attach a listener with setAdListener, which can happen or change at any time after construction.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public abstract class AdNetworkAdapter {
    protected String adPos;

    protected Context context;

    /**
     * This is final and fixed at construction, so subclasses can hand it to SDK callbacks before
     * any listener is set. Events that arrive while listener is null are dropped.
     */
    protected final AdManager2.AdStateListener internalListener;
    protected AdManager2.AdStateListener listener;
    protected String placementId;

    /**
     * Package-private, so only classes in this package can read the duration.
     */
    abstract long getLoadDuration();

    public AdManager2.AdStateListener getListener() {
        return this.listener;
    }

    public abstract Map<String, Object> getTrackingData();

    public abstract void load();

    /**
     * Passing null detaches the caller, and events then stop at the internal listener.
     */
    public void setAdListener(@Nullable AdManager2.AdStateListener adStateListener) {
        this.listener = adStateListener;
    }

    /**
     * An empty or null placementId makes construction throw IllegalArgumentException.
     */
    public AdNetworkAdapter(Context context, @NonNull String adPos, @NonNull String placementId) {
        this.context = context;
        this.adPos = adPos;
        if (TextUtils.isEmpty(placementId)) {
            throw new IllegalArgumentException("AdNetworkAdapter init with null placementId");
        }
        this.placementId = placementId;
        // forwards every event to the listener set at that moment
        this.internalListener = new AdManager2.AdStateListener() {
            @Override
            public void onAdLoaded(String adPos, AdManager2.AdData adData) {
                // Each method reads listener into a local once, so a setAdListener(null) between
                // the null check and the call cannot cause a NullPointerException.
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdLoaded(adPos, adData);
                }
            }

            @Override
            public void onAdError(String adPos, int code, Throwable e) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdError(adPos, code, e);
                }
            }

            @Override
            public void onAdClicked(String adPos) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdClicked(adPos);
                }
            }

            @Override
            public void onAdOpened(String adPos) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdOpened(adPos);
                }
            }

            @Override
            public void onAdLoadStart(String adPos) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdLoadStart(adPos);
                }
            }

            @Override
            public void onAdClosed(String adPos) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdClosed(adPos);
                }
            }

            @Override
            public void onAdDismissed(String adPos) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdDismissed(adPos);
                }
            }

            @Override
            public void onAdImpression(String adPos) {
                AdManager2.AdStateListener adStateListener = AdNetworkAdapter.this.listener;
                if (adStateListener != null) {
                    adStateListener.onAdImpression(adPos);
                }
            }
        };
    }
}
