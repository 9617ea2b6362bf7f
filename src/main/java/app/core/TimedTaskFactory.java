/*
 * BatteryProbe with priority 6. Its execute passes the stored future, StringTaskFactory.FACTORY
 * and the executor to u411.Æ and returns the future that comes back. Each call starts again from
 * the same stored future.
 */
package app.core;

import java.util.concurrent.Executor;

public final class TimedTaskFactory implements BatteryProbe {

    @Override
    public final int getPriority() {
        return 6;
    }

    private final FutureResult future;
    private final Executor executor;

    public TimedTaskFactory(FutureResult future, Executor executor) {
        this.future = future;
        this.executor = executor;
    }

    @Override
    public final FutureResult execute() {
        return com.google.android.gms.internal.ads.u411.Æ(future, StringTaskFactory.FACTORY, executor);
    }
}
