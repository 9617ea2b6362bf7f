/*
 * Subtype of HandlerMethodError, so catching HandlerMethodError also catches it; each constructor
 * passes straight to the parent.
 */
package com.dradaza.hybrid.bridge;

public class HandlerParseError extends HandlerMethodError {
    public HandlerParseError(String message) {
        super(message);
    }

    public HandlerParseError(Throwable cause) {
        super(cause);
    }

    public HandlerParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
