package app.core

/**
 * The download listeners' registry as screens call it: every name forwards to DownloadEventHub,
 * which tells the registered DownloadCallbacks about each task's start, progress and end.
 */
object ListenerManager {
    @JvmStatic
    fun getInstance(): ListenerManager = this

    @JvmStatic
    fun get(): ListenerManager = this

    fun addListener(listener: DownloadCallback) = DownloadEventHub.addObserver(listener)

    fun removeListener(listener: DownloadCallback) = DownloadEventHub.removeObserver(listener)

    fun register(listener: DownloadCallback) = addListener(listener)

    fun unregister(listener: DownloadCallback) = removeListener(listener)

    fun registerListener(listener: DownloadCallback) = addListener(listener)

    fun unregisterListener(listener: DownloadCallback) = removeListener(listener)
}
