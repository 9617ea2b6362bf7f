package app.core

import com.liulishuo.okdownload.DownloadTask

object DownloadManager2 : BaseDownloadEngine() {

    override fun removeTask(taskId: String) {
        super.removeTask(taskId)

        try {
            val parsedId = taskId.toInt()

            parsedId.let { DownloadStore.getInstance().getDao().delete(it) }
        }catch (e: Exception){
            AppLog.reportCaught(e)
        }


    }

    fun startDownload(
        url: String,
        tag: String?,
        fileName: String?,
        parentPath: String,
        listener: DownloadTaskListener
    ) {
        if (!FileUtils.exists2(parentPath)) FileUtils.makeDirs(parentPath)

        val safeFileName = FileUtils.sanitizeFileName(fileName)
        val task = DownloadTask.Builder(url, parentPath, safeFileName).`¤`(30)
            .`¥`(true)
            .build()

        if (tag?.isNotEmpty() == true) {
            task.setTag(tag)
        }
        task.Ç(listener)
    }
}
