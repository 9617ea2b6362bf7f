/*
 * Declares main-thread creation and wait/notify hooks, with no behaviour here.
 */
package app.core

interface MainThreadSync {
    fun callCreateOnMainThread(): Boolean
    fun toNotify()
    fun toWait()
    fun waitOnMainThread(): Boolean
}
