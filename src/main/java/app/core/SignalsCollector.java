/*
 * Signal source with id 49 that yields a SignalsResult. getSignals wraps a new empty Bundle with
 * u411.Á. It passes that to u411.Ç with the SIGNAL_TIMEOUT_MS setting in milliseconds and the
 * scheduled executor. It then hands the result to u411.Å with SignalsResult::new and
 * Defaults.INLINE.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalsCollector implements BatteryProbe {
    final Context context;
    final ScheduledExecutorService scheduledExecutor;
    final EmptyHolder6 settingsHolder;

    public SignalsCollector(EmptyHolder6 settingsHolder, ScheduledExecutorService scheduledExecutor, Context context, byte[] bytes) {
        this.settingsHolder = settingsHolder;
        this.scheduledExecutor = scheduledExecutor;
        this.context = context;
    }

    @Override
    public final AdFuture getSignals() {
        final AdFuture pj = com.google.android.gms.internal.ads.u411.Á(new Bundle());
        ConfigFlag o = ConfigKeys.SIGNAL_TIMEOUT_MS;
        // The setting is read on each call, so a changed value applies to the next request; the
        // cast needs it to be stored as a Long.
        Long timeoutMs = (Long) SettingsManager.getInstance().get(o);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        AdFuture mj = com.google.android.gms.internal.ads.u411.Ç(pj, timeoutMs, timeUnit, this.scheduledExecutor);
        return com.google.android.gms.internal.ads.u411.Å(mj, (ResultMapper<Bundle, SignalsResult>) SignalsResult::new, Defaults.INLINE);
    }

    @Override
    public final int getSourceId() {
        return 49;
    }
}
