/*
 * Receives a possibly null string result and whether the operation succeeded.
 */
package app.core

interface StringResultCallback {
    fun onResult(res: String?, isSuccess: Boolean)
}
