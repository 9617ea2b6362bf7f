package app.core;

import androidx.annotation.Nullable;

/**
 * Battery probe that reports type 36. Whether a session module was supplied is fixed at
 * construction. get passes SessionAvailableModifier.INSTANCE to u411.Á when a module was given,
 * and null otherwise.
 */
public final class SessionAvailabilityProbe implements BatteryProbe {
    private final boolean hasSession;

    SessionAvailabilityProbe(@Nullable SessionModule module) {
        // Only the presence of the module is kept, not the module itself.
        this.hasSession = module != null;
    }

    @Override // app.core.BatteryProbe
    public final int getType() {
        return 36;
    }

    @Override // app.core.BatteryProbe
    public final FutureResult get() {
        if (this.hasSession) {
            return com.google.android.gms.internal.ads.u411.Á(SessionAvailableModifier.INSTANCE);
        }
        return com.google.android.gms.internal.ads.u411.Á((Object) null);
    }
}
