/*
 * Builds a CancellationException with both a message and a cause, because that exception's
 * constructor accepts only a message.
 */
package app.core

import java.util.concurrent.CancellationException

fun create(message:String?,cause:Throwable?): CancellationException{
    val cancellationException = CancellationException(message)
    cancellationException.initCause(cause)
    return cancellationException;
}
