/*
 * Default Downloader whose download only creates the parent directory if it is missing. It starts
 * no transfer and never invokes the callback. The cancel, remove and release hooks are empty, for
 * subclasses to override.
 */
package app.core

import com.liulishuo.okdownload.DownloadTask

open class BaseDownloadEngine : Downloader {

    override fun download(
        url: String,
        fileName: String?,
        mimeType: String?,
        parentPath: String,
        callback: SuccessCallback<DownloadTask>?
    ){
        AppLog.logDebug("TAG@@@", "BaseDownloadEngine@download");

        if (!FileUtils.exists2(parentPath)) {
            FileUtils.makeDirs(parentPath)
        }
    }

    open fun cancelTask(taskId: String){

    }

    open fun cancel(taskId: String) {
    }

    open fun cancelAll() {
    }

    open fun removeTask(taskId: String) {
    }

    open fun release() {

    }



}
