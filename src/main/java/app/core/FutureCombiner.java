/*
 * Callable that waits on three futures in order and packs their results into one CombinedResult.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class FutureCombiner implements Callable {
    public final FutureResult firstFuture;
    public final FutureResult secondFuture;
    public final FutureResult thirdFuture;

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Each get() blocks until its future completes, and exceptions from these calls propagate.
        // The results must be PrimaryResult, JSONObject and TertiaryResult, or the casts throw.
        return new CombinedResult((PrimaryResult) this.firstFuture.get(), (JSONObject) this.secondFuture.get(), (TertiaryResult) this.thirdFuture.get());
    }

    public FutureCombiner(FutureResult firstFuture, FutureResult secondFuture, FutureResult thirdFuture) {
        this.firstFuture = firstFuture;
        this.secondFuture = secondFuture;
        this.thirdFuture = thirdFuture;
    }
}
