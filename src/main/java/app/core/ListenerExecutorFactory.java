/*
 * Factory that builds a new ListenerExecutor on each get, pairing the target from targetProvider
 * with the shared default executor.
 */
package app.core;

public final class ListenerExecutorFactory implements InstanceFactory {
    private final InstanceProvider targetProvider;
    private final InstanceProvider executorProvider;

    @Override
    public final Object get() {
        ListenerTarget target = (ListenerTarget) this.targetProvider.get();
        AppExecutor executor = SharedExecutors.DEFAULT;
        // Fails before construction if the shared default executor is null.
        Checks.checkNotNull(executor);
        return new ListenerExecutor(target, executor);
    }

    public ListenerExecutorFactory(InstanceProvider targetProvider, InstanceProvider executorProvider) {
        this.targetProvider = targetProvider;
        this.executorProvider = executorProvider;
    }
}
