/*
 * Lets DownloadCallback observers subscribe to and unsubscribe from updates.
 */
package app.core

interface Observable2 {
    fun addObserver(observer: DownloadCallback)

    fun removeObserver(observer: DownloadCallback)
}
