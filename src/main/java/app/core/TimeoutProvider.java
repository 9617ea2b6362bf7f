/*
 * Wraps another BatteryProbe and reports that probe's version unchanged. get() takes the probe's
 * future and passes it through the timeout step. The result is then combined with
 * NullFutureMapper.mapper for any Throwable, on Defaults.ASYNC.
 */
package app.core;

import com.google.android.gms.internal.ads.u411;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutProvider implements BatteryProbe {
    private final BatteryProbe probe;
    private final long timeoutMs;
    private final ScheduledExecutorService executor;

    @Override
    public final ListenableFuture get() {
        ListenableFuture future = this.probe.get();
        long timeout = this.timeoutMs;
        // A timeout of zero or less skips this step. For example, a timeoutMs of 0 leaves the
        // future as it is, while 500 passes it on with 500 milliseconds and the executor.
        if (timeout > 0L) {
            future = u411.Ç(future, timeout, TimeUnit.MILLISECONDS, this.executor);
        }
        return u411.º(future, Throwable.class, NullFutureMapper.mapper, Defaults.ASYNC);
    }

    public TimeoutProvider(BatteryProbe probe,
                           long timeoutMs, ScheduledExecutorService executor) {
        this.probe = probe;
        this.timeoutMs = timeoutMs;
        this.executor = executor;
    }

    @Override
    public final int getVersion() {
        return probe.getVersion();
    }
}
