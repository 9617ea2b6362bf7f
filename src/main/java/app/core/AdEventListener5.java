/*
 * Callback contract for ad lifecycle events (closed, opened, load failure, click) plus mute and
 * pause toggles.
 */
package app.core;

import com.google.android.gms.internal.ads.u1bf;

public interface AdEventListener5 {
    void onAdClosed();

    void onAdOpened(u1bf event);

    void onAdFailedToLoad(u1bf event);

    void setMuted(boolean z);

    void setPaused(boolean z);

    void onAdClicked3(u1bf event);
}
