/*
 * Builds an AppSetIdProvider in one of two ways: the static create takes every dependency as an
 * argument, while get() gathers them itself. get() reads the application id from an
 * ApplicationIdHolder and the ServiceConfig and ScheduledExecutorService from their providers. It
 * also creates a new ExecutionTracker on each call and uses the shared default callback executor
 * after Checks2.check. Both paths pass null as the last constructor argument.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskFactory implements Supplier2 {
    private final Provider4 appIdProvider;
    private final Provider4 trackerProvider;
    private final Provider4 configProvider;
    private final Provider4 executorProvider;
    private final Provider4 extraProvider;

    public ScheduledTaskFactory(Provider4 appIdProvider, Provider4 trackerProvider, Provider4 configProvider, Provider4 executorProvider, Provider4 extraProvider) {
        this.appIdProvider = appIdProvider;
        this.trackerProvider = trackerProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Static counterpart of get() for callers that already hold each dependency.
     */
    public static AppSetIdProvider create(String applicationId, ExecutionTracker tracker, ServiceConfig config, ScheduledExecutorService scheduledExecutorService, CallbackExecutorService executor) {
        return new AppSetIdProvider(applicationId, tracker, config, scheduledExecutorService, executor, null);
    }

    @Override
    public final Object get() {
        // The app-id provider must be an ApplicationIdHolder, and the config and executor
        // providers must yield those exact types, or the casts throw ClassCastException.
        String applicationId = ((ApplicationIdHolder) appIdProvider).getApplicationId();
        ExecutionTracker tracker = new ExecutionTracker();
        ServiceConfig config = (ServiceConfig) configProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executorProvider.get();
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        Checks2.check(executor);
        return new AppSetIdProvider(applicationId, tracker, config, scheduledExecutorService, executor, null);
    }
}
