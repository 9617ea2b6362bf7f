/*
 * Throwable extensions: one renders the full stack trace into a string, the other hands suppressed
 * exceptions to PlatformSupport.
 */
package app.core

import java.io.PrintWriter
import java.io.StringWriter

import kotlin.SinceKotlin
import kotlin.internal.HidesMembers

@SinceKotlin("1.4")
fun Throwable.stackTraceString(): String {
  val stringWriter = StringWriter()
  val printWriter = PrintWriter(stringWriter)
  printStackTrace(printWriter)
  // Flushing before reading ensures every printed frame has reached the StringWriter.
  printWriter.flush()
  return stringWriter.toString()
}

// A throwable is never added as suppressed to itself.
@SinceKotlin("1.1")
@HidesMembers
fun Throwable.addSuppressed(exception: Throwable) {
  if (this !== exception) {
    PlatformSupport.instance.addSuppressed(this, exception)
  }
}
