/*
 * Declares adding and removing load-failure StringListener objects and reporting a failure
 * message.
 */
package app.core

interface StateListener2 {
    fun addLoadFailListener(listener: StringListener)
    fun removeLoadFailListener(listener: StringListener)
    fun notifyLoadFailed(errMsg: String)
}
