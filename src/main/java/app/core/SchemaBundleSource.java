/*
 * BatteryProbe with type code 15. collect passes u411.Á a JsonModifier that writes the timer
 * module's schema under "key_schema" into a Bundle. It passes null instead when the module is null
 * or its schema is null or empty.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class SchemaBundleSource implements BatteryProbe {
    @Nullable
    private final TimerModule timerModule;

    SchemaBundleSource(@Nullable TimerModule timerModule) {
        this.timerModule = timerModule;
    }

    @Override
    public final int getType() {
        return 15;
    }

    @Override
    public final FutureResult collect() {
        TimerModule module = this.timerModule;
        // The lambda reads the final field again, so it sees the same module that passed the
        // checks.
        return com.google.android.gms.internal.ads.u411.Á(module != null && module.getSchema() != null && !module.getSchema().isEmpty() ? (JsonModifier) (target) -> {
            ((Bundle) target).putString("key_schema", this.timerModule.getSchema());
        } : null);
    }
}
