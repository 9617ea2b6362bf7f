/*
 * Callable that waits on two futures in turn and combines the JSON result and config data into one
 * ResolvedConfig.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class ResultFutureCallable implements Callable {

    public final FutureResult jsonFuture;
    public final FutureResult configFuture;

    public ResultFutureCallable(FutureResult jsonFuture, FutureResult configFuture) {
        this.jsonFuture = jsonFuture;
        this.configFuture = configFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        FutureResult futureResult = jsonFuture;
        FutureResult futureResult2 = configFuture;
        // Blocks on the JSON future first, then on the config future; exceptions from either get
        // leave call.
        return new ResolvedConfig((JSONObject) futureResult.get(), (ConfigData) futureResult2.get());
    }
}
