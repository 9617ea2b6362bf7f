/*
 * Main-thread contract for loading, showing, resetting and cancelling something, with an optional
 * listener.
 */
package app.core

import androidx.annotation.MainThread

interface LoadController {
    @MainThread
    fun load()

    @MainThread
    fun show()

    @MainThread
    fun reset()

    @MainThread
    fun cancel()

    @MainThread
    fun setListener(listener: MainThreadListener?)
}
