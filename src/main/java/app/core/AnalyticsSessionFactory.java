/*
 * Assembles a new AdRequestHolder on each get() call from the shared async and inline TaskExecutor
 * defaults, the RemoteAdRequestClient taken from dependencyC, and dependencyD wrapped by
 * LazyValues.lazy.
 */
package app.core;

public final class AnalyticsSessionFactory implements Provider2 {

    private final DependencyProvider dependencyA;
    private final DependencyProvider dependencyB;
    private final DependencyProvider dependencyC;
    private final DependencyProvider dependencyD;

    @Override
    public final AdRequestHolder get() {
        TaskExecutor async = Defaults.ASYNC;
        Checks2.checkNotNull(async);

        TaskExecutor inline = Defaults.INLINE;
        Checks2.checkNotNull(inline);

        // dependencyC must be a Provider4, or the cast throws ClassCastException; its client is
        // resolved now.
        RemoteAdRequestClient client = ((Provider4) dependencyC).getClient();

        // Unlike dependencyC, dependencyD is not resolved here; the holder receives the wrapper
        // returned by LazyValues.lazy.
        LazyValue attributionTracker = LazyValues.lazy(dependencyD);

        return new AdRequestHolder(async,
                                   inline,
                                   client,
                                   attributionTracker
        );
    }

    public AnalyticsSessionFactory(DependencyProvider dependencyA, DependencyProvider dependencyB, DependencyProvider dependencyC, DependencyProvider dependencyD) {
        this.dependencyA = dependencyA;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
    }
}
