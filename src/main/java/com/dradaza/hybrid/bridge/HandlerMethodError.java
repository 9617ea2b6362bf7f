/*
 * Checked exception type with the three standard Exception constructors, taking a message, a
 * cause, or both.
 */
package com.dradaza.hybrid.bridge;

public class HandlerMethodError extends Exception {

    public HandlerMethodError(Throwable cause) {
        super(cause);
    }

    public HandlerMethodError(String message) {
        super(message);
    }

    public HandlerMethodError(String message, Throwable cause) {
        super(message, cause);
    }
}
