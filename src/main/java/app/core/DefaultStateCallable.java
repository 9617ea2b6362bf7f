/*
 * Stateless singleton Callable. Each call returns a new QueryInfoPopulator built with a null
 * argument.
 */
package app.core;

import java.util.concurrent.Callable;

public final class DefaultStateCallable implements Callable {
    public static final DefaultStateCallable INSTANCE = new DefaultStateCallable();

    private DefaultStateCallable() {
    }

    @Override
    public final Object call() {
        return new QueryInfoPopulator(null);
    }
}
