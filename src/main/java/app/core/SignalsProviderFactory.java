/*
 * Provider whose get() builds a new PipelineStage named "ttc" with zzfib.SIGNALS and
 * zzfib.RENDERER; getInstance returns the holder's shared instance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

public final class SignalsProviderFactory implements Provider2 {
    public static SignalsProviderFactory getInstance() {
        return SignalsProviderFactoryHolder.instance();
    }

    @Override
    public final Object get() {
        return new PipelineStage("ttc", zzfib.SIGNALS, zzfib.RENDERER);
    }
}
