/*
 * Returns the throwable held by the given holder, read through getThrowable.
 */
package app.core;

public final class ErrorUnwrapper {
    public static Throwable unwrap(ExceptionHolder exceptionHolder) {
        return exceptionHolder.getThrowable();
    }
}
