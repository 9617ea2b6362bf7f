package app.core;

import androidx.annotation.NonNull;

/**
 * Produces a result from a {@link Task}.
 *
 * @param <TResult> the result type of the task
 * @param <TContinuationResult> the result type of this continuation
 */
public interface Continuation<TResult, TContinuationResult> {
  /**
   * Called with the Task.
   *
   * @param task the Task that was run.
   */
  TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
