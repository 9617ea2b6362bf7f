/*
 * Assembles a new PrecacheTask on each get() from an event, a Context, a loader, an object pool, a
 * scheduled executor, a scheduler helper, a signal logger and an ad object, each fetched from its
 * injected provider. Nothing is cached, so every call asks each provider again and builds a
 * separate task.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory15 implements Provider2 {
    private final DependencyProvider eventProvider;
    private final DependencyProvider contextProvider;
    private final DependencyProvider loaderProvider;
    private final DependencyProvider poolProvider;
    private final DependencyProvider timingProvider;
    private final DependencyProvider serviceProvider;
    private final DependencyProvider helperProvider;
    private final DependencyProvider loggerProvider;
    private final DependencyProvider adProvider;

    @Override
    public final Object get() {
        AdEvent2 event = (AdEvent2) this.eventProvider.get();
        // contextProvider and adProvider must be the concrete ContextProvider and AdProvider
        // types; any other DependencyProvider makes these casts throw ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).get();
        Loader2 callbackManager = (Loader2) this.loaderProvider.get();
        ObjectPool executorPool = (ObjectPool) this.poolProvider.get();
        // Timing comes from the shared Defaults.TIMING constant and is checked non-null before the
        // task is built.
        Timing timing = Defaults.TIMING;
        Checks2.checkNotNull(timing);
        ScheduledExecutorService mainHandler = (ScheduledExecutorService) this.serviceProvider.get();
        SchedulerHelper retryHandler = (SchedulerHelper) this.helperProvider.get();
        SignalLogger logger = (SignalLogger) this.loggerProvider.get();
        zzcgv metrics = ((AdProvider) this.adProvider).get();
        // Every value is fetched before construction, so a failing provider or cast stops the call
        // before any task exists.
        return new PrecacheTask(event, context, callbackManager, executorPool, timing, mainHandler, retryHandler, logger, metrics);
    }

    /**
     * Only stores the providers; none is called until get().
     */
    public ProviderFactory15(DependencyProvider eventProvider, DependencyProvider contextProvider, DependencyProvider loaderProvider, DependencyProvider poolProvider, DependencyProvider timingProvider, DependencyProvider serviceProvider, DependencyProvider helperProvider, DependencyProvider loggerProvider, DependencyProvider adProvider) {
        this.eventProvider = eventProvider;
        this.contextProvider = contextProvider;
        this.loaderProvider = loaderProvider;
        this.poolProvider = poolProvider;
        this.timingProvider = timingProvider;
        this.serviceProvider = serviceProvider;
        this.helperProvider = helperProvider;
        this.loggerProvider = loggerProvider;
        this.adProvider = adProvider;
    }
}
