/*
 * Downloads one Drive file into a cache folder, hands it to the music folder and registers it with
 * the media scanner, as a Task run by a dispatcher. execute does the work and returns any failure
 * as a value instead of throwing it. The progress listener feeds progress into the Task and
 * applies its pause and cancel flags by throwing from inside the transfer. The temp file path is
 * kept in a field so that start and onError can remove a leftover file.
 */
package com.music.player.drive.data

import com.google.api.client.googleapis.media.MediaHttpDownloader
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import app.core.CloudDriveTipHelper
import app.core.DriveFileItem
import app.core.FileUtils
import com.music.player.app.MusicPlayerApplication
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.feature.scan.MediaScannerHelper
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.insertAudioFile
import java.io.FileOutputStream

class DownloadTask(
    val file: File, driveSever: CloudDriveSever,
    dispatcher: Dispatcher
) :
        Task(driveSever, dispatcher) {

    private var tempFile: java.io.File? = null

    override val fileSize: Long
        get() = file.getSize() ?: 0L

    override fun createReportMap(): MutableMap<String, String> {
        return mutableMapOf(
                "event" to "Cloud",
                "action_start" to "cloud_download_start",
                "action_restart" to "cloud_download_restart",
                "action_success" to "cloud_download_succeed",
                "action_fail" to "cloud_download_failed"
        )
    }

    override fun execute(): Exception? {
        val tempFile = java.io.File("$tempPath${java.io.File.separator}${file.originalFilename}")
        // Rejects names, such as ones with parent-directory segments, that would place the file
        // outside the temp folder; the canonical paths resolve those segments before the prefix
        // check.
        if (!isInsideDir(tempFile, tempPath)) return IllegalStateException("invalid file name")
        this.tempFile = tempFile
        val filePath = tempPath
        if (!FileUtils.exists2(filePath)) {
            FileUtils.makeDirs(filePath)
        }
        val destFile = java.io.File("$filePath${java.io.File.separator}${file.originalFilename}")
        val inputStream = FileOutputStream(destFile)
        val downloader = driveSever.api.getFileRequest(file)

        configureDownloader(downloader)

        // 执行下载
        inputStream.use { downloader.executeMediaAndDownloadTo(it) }

        if (!tempFile.exists()) return IllegalStateException("download temp fail")

        // The downloaded file is handed to insertAudioFile together with the music folder path; a
        // null or missing result is reported as a failure.
        val musicFile = insertAudioFile(destPath, tempFile)
        if(musicFile == null || !musicFile.exists()) return IllegalStateException("temp copy fail")

        MediaScannerHelper.addOrUpdateMediaFromFile(musicFile, false) {
            thumbnailPath = this@DownloadTask.file.id
            this@DownloadTask.mediaWrapper = this
            DriveFileItem.validate(
                    this@DownloadTask.file,
                    this
            )
            // This column-name array is the block's last value, so it is what the block returns to
            // addOrUpdateMediaFromFile.
            arrayOf("drive_id")
        }
        return null
    }

    private fun isInsideDir(child: java.io.File, dir: String): Boolean {
        val base = java.io.File(dir).canonicalFile
        // The separator suffix keeps a sibling such as drive_temp2 from matching drive_temp, and
        // it makes the folder itself fail the check.
        return child.canonicalFile.path.startsWith(base.path + java.io.File.separator)
    }

    private fun configureDownloader(get: Drive.Files.Get) {
        get.mediaHttpDownloader?.apply {
            chunkSize = calculateChunkSize()
        }
        get.mediaHttpDownloader?.setProgressListener(::onDownloadProgress)
    }

    private fun onDownloadProgress(downloader: MediaHttpDownloader) {
        if (downloader.downloadState == MediaHttpDownloader.DownloadState.MEDIA_IN_PROGRESS) {
            if (isPaused) {
                // Throwing here aborts executeMediaAndDownloadTo and unwinds out of execute.
                throw IllegalStateException("cancel")
            }
            if (isCancelled) {
                throw IllegalStateException("pause")
            }

            updateProgress(downloader.progress)
            CloudDriveTipHelper.refreshProgress()
        }
    }

    var mediaWrapper: MediaWrapper? = null

    override fun onError(e: Exception) {
       super.onError(e)
       deleteTempFile()
    }

    override fun start() {
        super.start()
        // Removes a temp file left by an earlier run of this task before the task starts again.
        deleteTempFile()
    }

    private fun deleteTempFile() {
        tempFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    companion object {
        private val tempPath = "${MusicPlayerApplication.getContext().cacheDir.path}/drive_temp/"

        private val destPath = android.os.Environment.getExternalStorageDirectory().path +
                java.io.File.separator + android.os.Environment.DIRECTORY_MUSIC + "/larkplayer/drive" + java.io.File.separator
    }
}
