/*
 * Chains further work by mapping a finished result to another Task5, and may throw.
 */
package app.core;

import androidx.annotation.NonNull;

public interface Continuation2<TResult, TContinuationResult> {
    @NonNull
    Task5<TContinuationResult> continueWith(TResult result) throws Exception;
}
