package app.core

import com.liulishuo.okdownload.ua2

open class BaseDownloadEngine : Downloader {

    override fun download(
        url: String,
        fileName: String?,
        mimeType: String?,
        parentPath: String,
        callback: SuccessCallback<in ua2, Unit>?
    ){
        AppLog.logDebug("TAG@@@", "BaseDownloadEngine@download");

        if (!DownloadDirectories.getDir().exists2()) {
            DownloadDirectories.getDir().makeDirs()
        }
    }

    open fun cancelTask(taskId: String){

    }

    open fun release() {

    }



}
