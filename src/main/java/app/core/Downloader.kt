/*
 * Contract for downloading a URL into a directory, with optional file name, tag and success
 * callback.
 */
package app.core

interface Downloader {
    fun download(
        url: String, dirPath: String?,
        name: String? = null, tag: String = "",
        callback: SuccessCallback<com.liulishuo.okdownload.DownloadTask>? = null
    )
}
