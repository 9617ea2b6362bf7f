/*
 * Uploads one media item to the drive as a Task. execute builds an upload request from the media
 * wrapper, configures its chunked uploader, runs it, then registers the returned file with the
 * dispatchers, refreshes the storage quota report and stores the file id on the library entry.
 */
package app.core

import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.music.player.drive.data.Task
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.Dispatcher
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import java.io.IOException

class CloudUploadTask(
    val mediaWrapper: MediaWrapper,
    driveSever: CloudDriveSever,
    dispatcher: Dispatcher
) : Task(driveSever, dispatcher) {
    /**
     * After the upload task is successful, it can get [File] through this property.
     */
    var uploadedFile: File? = null
        private set

    @Throws(IOException::class)
    override fun execute(): Exception? {
        val create: Drive.Files.Create = driveSever.api.createUploadRequest(mediaWrapper)
            ?: return IllegalStateException("not find local file")
        configureUploader(create)
        val file: File = create.execute()
            ?: return IllegalStateException("no drive file")

        // Set before the follow-up steps, so the file stays readable even if one of them throws.
        uploadedFile = file
        driveSever.dispatchers.addFile(file)
        CloudDriveSever.reportStorageQuota()
        MediaLibraryManager.getInstance().setDriveId(mediaWrapper, file.getId())
        return null
    }

    override fun createReportMap(): Map<String, String> {
        return mapOf(
            "event" to "Cloud",
            "action_start" to "cloud_upload_start",
            "action_restart" to "cloud_upload_restart",
            "action_success" to "cloud_upload_succeed",
            "action_fail" to "cloud_upload_failed"
        )
    }

    override val fileSize: Long
        get() = mediaWrapper.getSize()

    private fun configureUploader(create: Drive.Files.Create) {
        val uploader: MediaHttpUploader = create.getMediaHttpUploader()
        uploader.setChunkSize(calculateChunkSize())
        uploader.setProgressListener { uploader ->
            if (uploader.getUploadState() === MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS) {
                // Aborting the upload is done by throwing from the progress callback
                if (isCancelled) {
                    throw IllegalStateException("cancel")
                } else if (isPaused) {
                    throw IllegalStateException("pause")
                }
                // Reached only while the media is in progress and the task is neither cancelled
                // nor paused.
                updateProgress(uploader.getProgress())
                CloudDriveTipHelper.refreshProgress()
            }
        }
    }
}
