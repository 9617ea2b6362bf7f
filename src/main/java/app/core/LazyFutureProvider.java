package app.core;

/**
 * Battery probe that reports type 25. Each get call submits a new callable to the executor. The
 * callable builds a BackgroundTask3 around the stored response, and the pending FutureResult is
 * returned.
 */
public final class LazyFutureProvider implements BatteryProbe {
    private final CallbackExecutorService executor;
    private final Response response;

    public LazyFutureProvider(CallbackExecutorService shardedExecutorService, Response response2) {
        this.executor = shardedExecutorService;
        this.response = response2;
    }

    @Override // app.core.BatteryProbe
    public final int getType() {
        return 25;
    }

    @Override // app.core.BatteryProbe
    public final FutureResult get() {
        // Work starts only when get is called, and each call submits its own task.
        return this.executor.submitCallable(() -> new BackgroundTask3(this.response));
    }
}
