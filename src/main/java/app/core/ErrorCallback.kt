/*
 * Callback receiving an integer error code and an optional message.
 */
package app.core

interface ErrorCallback {
    fun onError(errorCode: Int, msg: String?)
}
