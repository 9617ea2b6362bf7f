package app.core

/**
 * Listener of song downloads (DownloadEventHub): the task id, its url and the tag it was started
 * with come with every event.
 */
interface DownloadCallback {
    fun start(taskId: String, url: String, tag: String?)

    fun progress(taskId: String, url: String, progress: Long, total: Long, tag: String?)

    fun succeed(taskId: String, url: String, tag: String?)

    fun error(taskId: String, url: String, errorCode: Int?, errorMsg: String?, exception: Exception?, tag: String?)
}
