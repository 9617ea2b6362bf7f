/*
 * Room entity that stores a Drive task as its kind, id and account email. A CloudUploadTask maps
 * to an upload row keyed by the media URI string. A DownloadTask maps to a download row keyed by
 * the Drive file id.
 */
package com.music.player.drive.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.core.CloudUploadTask
import com.google.api.services.drive.model.File
import com.music.player.media.MediaWrapper

/**用于缓存Task */
@Keep
@Entity(tableName = "lp_drive_task_data")
data class DriveTaskData(
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "account_email") val accountEmail: String
) {
	companion object{
		fun fromTask(task: Task, accountEmail: String): DriveTaskData? {
			// Any other Task type has no row and yields null.
			return when (task) {
				is CloudUploadTask -> fromMediaWrapper(task.mediaWrapper, accountEmail)
				is DownloadTask -> fromFile(task.file, accountEmail)
				else -> null
			}
		}
		/**
		 * Uses the same id source as fromTask, and returns an empty string for other task types.
		 */
		fun taskId(task: Task): String {
			return when (task) {
				is CloudUploadTask -> task.mediaWrapper.uriString
				is DownloadTask -> task.file.id
				else -> ""
			}
		}
		
		private const val TYPE_UPLOAD=1
		private const val TYPE_DOWNLOAD=2
		private fun fromFile(file : File,accountEmail: String)=DriveTaskData(
			type=TYPE_DOWNLOAD,
			id=file.id,
			accountEmail=accountEmail
		)
		private fun fromMediaWrapper(mediaWrapper : MediaWrapper,accountEmail: String)=DriveTaskData(
			type=TYPE_UPLOAD,
			id=mediaWrapper.uriString,
			accountEmail=accountEmail
		)
	}
	
	/**
	 * A row whose type is neither 1 nor 2 reports false here and in isUploadTask.
	 */
	fun isDownloadTask() = type == TYPE_DOWNLOAD
	
	fun isUploadTask() = type==TYPE_UPLOAD
	
}
