/*
 * Receives an Exception through its one onError method, with no return value.
 */
package app.core

interface ExceptionCallback2 {
    fun onError(exception: Exception)
}
