/*
 * Adapts ad value events for an optional AdValueCallback: the three fields of each event are
 * turned into an AdValue and forwarded, and with a null callback every event is dropped.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.internal.client.zzs;

public final class AdValueCallbackAdapter extends AdListenerBase {
    @Nullable
    private final AdValueCallback listener;

    @Override
    public final void onAdValue(zzs value) {
        if (this.listener != null) {
            this.listener.onAdValue(AdValue.¢(value.Ê, value.Ë, value.Ì));
        }
    }

    public AdValueCallbackAdapter(@Nullable AdValueCallback adValueCallback) {
        this.listener = adValueCallback;
    }
}
