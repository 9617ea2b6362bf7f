/*
 * An ActiveJob whose awaitNext suspends for the next value, which may be null.
 */
package app.core

public interface ReceiveSource<out T> : ActiveJob {
    suspend fun awaitNext(): T?
}
