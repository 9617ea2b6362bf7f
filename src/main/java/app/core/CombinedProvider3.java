/*
 * Supplies a ListenerExecutor that pairs the DataSource5 from the first provider with
 * SharedExecutors.DEFAULT, built fresh on each get().
 */
package app.core;

public final class CombinedProvider3 implements Supplier2 {
    private final Provider4 first;
    private final Provider4 second;

    @Override
    public final Object get() {
        DataSource5 lifecycle3Loader = (DataSource5) this.first.provide();
        TaskExecutor executor = SharedExecutors.DEFAULT;
        Checks2.requireNonNull(executor);
        return new ListenerExecutor(lifecycle3Loader, executor);
    }

    public CombinedProvider3(Provider4 first, Provider4 second) {
        this.first = first;
        this.second = second;
    }
}
