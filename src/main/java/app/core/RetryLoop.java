/*
 * Calls a function repeatedly, passing each result and its input to a transform that may supply
 * the next input. The loop ends when the transform returns null or the attempt budget runs out,
 * and the last result is returned. Exceptions from the function propagate at once and are not
 * retried.
 */
package app.core;

public final class RetryLoop {

    public static <TInput, TResult, TException extends Throwable> TResult retry(
            int maxAttempts,
            TInput instance,
            ThrowingFunction<TInput, TResult, TException> function,
            RetryTransform<TInput, TResult> transform
    ) throws TException {

        // A budget below 1 still runs the function once.
        if (maxAttempts < 1) {
            return function.apply(instance);
        }

        TResult result;

        // Repeat while the transform yields a new input and attempts remain
        for (;;) {
            result = function.apply(instance);

            TInput input = transform.transform(instance, result);

            // With maxAttempts 3 the function runs at most three times, because the decrement
            // reaches 0 after the third call.
            if (input == null || --maxAttempts < 1) {
                break;
            }

            instance = input;
        }

        return result;
    }

}
