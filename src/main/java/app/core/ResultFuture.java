package app.core;

import java.util.concurrent.Future;

/**
 * Interface for work which is computing a value.
 */
public interface ResultFuture<R> extends Future<R>, ImageTarget<R> {
}
