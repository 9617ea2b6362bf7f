/*
 * Callable that, on each call, returns a new EventLoggerFunction wrapping the source's logger as
 * read at that moment.
 */
package app.core;

import java.util.concurrent.Callable;

public final class StateCallable implements Callable {

    public final LoggerHolder source;

    public StateCallable(LoggerHolder source) {

        this.source = source;
    }

    @Override
    public final Object call() {

        return new EventLoggerFunction(source.logger);
    }


}
