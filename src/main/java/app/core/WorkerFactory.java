package app.core;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds a new AdWorker on every get call. It combines a fresh AdContextHolder, a Context from the
 * context provider, a scheduled executor from the executor provider, the shared
 * SharedExecutors.DEFAULT executor, and an int from the int provider. The values are read in that
 * order, and the last constructor argument is always null.
 */
public final class WorkerFactory implements Supplier2 {
    private final Provider4 firstProvider;
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 thirdProvider;
    private final Provider4 intProvider;

    @Override // app.core.Supplier2
    public final Object get() {
        AdContextHolder contextHolder = new AdContextHolder();
        // The context and int providers are cast to ContextProvider and IntegerSupplier, so a
        // provider of another type throws ClassCastException here.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        ScheduledExecutorService scheduler = (ScheduledExecutorService) this.executorProvider.get();
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        // The shared executor is passed to Checks2.checkNotNull before it reaches AdWorker.
        Checks2.checkNotNull(executor);
        int intValue = ((IntegerSupplier) this.intProvider).get();
        return new AdWorker(contextHolder, context, scheduler, executor, intValue, null);
    }

    public WorkerFactory(Provider4 first, Provider4 context, Provider4 executor, Provider4 third, Provider4 intValue) {
        this.firstProvider = first;
        this.contextProvider = context;
        this.executorProvider = executor;
        this.thirdProvider = third;
        this.intProvider = intValue;
    }
}
