/*
 * Holds an integer threshold that is seeded from a config flag at construction. While another flag
 * is enabled, each ad request's settings replace it. Reads and writes are synchronized on the
 * instance.
 */
package app.core;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.internal.ads.zzcbc;

public final class IntConfigListener implements AdEventListener7 {
    private int threshold;

    @VisibleForTesting
    public IntConfigListener() {
        ConfigFlag thresholdFlag = FlagKeys.THRESHOLD_FLAG;
        // Unboxing throws if the flag value is null or is not an Integer.
        this.threshold = ((Integer) ServiceHolder3.getInstance().getFlagValue(thresholdFlag)).intValue();
    }

    @Override // app.core.AdEventListener7
    public final synchronized void onRequest(AdRequest2 adRequest) {
        ConfigFlag enabledFlag = FlagKeys.ENABLED_FLAG;
        // While this flag is off, requests leave the threshold unchanged.
        if (((Boolean) ServiceHolder3.getInstance().getFlagValue(enabledFlag)).booleanValue()) {
            AdSettings1 settings;
            try {
                settings = adRequest.config.settings;
                int threshold = settings.threshold;
                this.threshold = threshold;
            } catch (NullPointerException e) {
                // Missing settings keep the current threshold.
            }
        }
    }

    @Override // app.core.AdEventListener7
    public final void onResponse(zzcbc result) {
    }

    public final synchronized int getThreshold() {
        return this.threshold;
    }
}
