/*
 * Probe that returns a FutureResult. When the PREFETCH_DISABLED flag is on, it returns
 * u411.Á(null) without fetching. Otherwise it maps the prefetcher's result through
 * PrefetchMapper.INSTANCE on the given executor.
 */
package app.core;

import java.util.concurrent.Executor;

public final class AsyncConfigTask implements BatteryProbe {
    private final Executor executor;
    private final Prefetcher prefetcher;

    AsyncConfigTask(Executor executor, Prefetcher prefetcher) {
        this.executor = executor;
        this.prefetcher = prefetcher;
    }

    @Override
    public final FutureResult probe() {
        // The flag value is unboxed, so a null stored for this key would throw
        // NullPointerException.
        if (((Boolean) ServiceHolder3.flags().get(FlagKeys.PREFETCH_DISABLED)).booleanValue()) {
            return com.google.android.gms.internal.ads.u411.Á(null);
        }
        return com.google.android.gms.internal.ads.u411.Å(this.prefetcher.fetch(), PrefetchMapper.INSTANCE, this.executor);
    }

    @Override
    public final int getPriority() {
        // The priority is a constant that depends on neither the flag nor the prefetcher.
        return 10;
    }
}
