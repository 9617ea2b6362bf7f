/*
 * Every timeout, deadline, clear and throw check on this object acts on the wrapped Timeout's
 * state, never on state of its own.
 */
package app.core

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmName

/** A [Timeout] that forwards its timeout and deadline calls to [delegate]. */
open class ForwardingTimeout(delegate: Timeout) : Timeout() {
  @get:JvmName("delegate")
  var delegate = delegate
    private set

  /**
   * Retargets this same object and returns it, so later calls reach the new delegate while values
   * set earlier stay on the old one.
   */
  fun withDelegate(delegate: Timeout): ForwardingTimeout {
    this.delegate = delegate
    return this
  }

  override fun timeout(timeout: Long, unit: TimeUnit) =
    delegate.timeout(timeout, unit)

  override fun hasDeadline() = delegate.hasDeadline()

  override fun deadlineNanoTime() = delegate.deadlineNanoTime()

  override fun deadline(deadlineNanoTime: Long) =
    delegate.deadline(deadlineNanoTime)

  override fun clearTimeout() = delegate.clearTimeout()

  override fun clearDeadline() = delegate.clearDeadline()

  @Throws(IOException::class)
  override fun throwIfReached() = delegate.throwIfReached()
}
