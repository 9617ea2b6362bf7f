package com.music.player.feature.download

import app.core.DownloadCallback
import java.io.File
import com.music.player.feature.scan.MediaScannerHelper
import com.music.player.media.MediaLibraryManager
import com.music.player.module.base.util.addToLibrary

/** At a song's download's end its file joins the library; a song whose unlock screen closed first is added to it too (realDownload registers it). */
class MediaDownloadHelper private constructor() : DownloadCallback {

  override fun succeed(taskId: String, url: String, tag: String?) {
    MediaLibraryManager.getInstance().getCopyRightItems()
      .find { it.downloadTaskId == taskId }?.let {
        // its file's row is the one Downloaded songs lists and plays; it carries the song's copyright (isCopyrightRestricted, CopyrightCheckHelper)
        MediaScannerHelper.addOrUpdateMediaFromFile(File(it.downloadPath), false) {
          isCopyrightSong = true
          isCopyrightValid = it.isCopyrightValid
          copyrightEndTime = it.copyrightEndTime
          arrayOf("is_copyright", "copyright_is_valid", "copyright_end_time")
        }
        if (it.isUnlockDownload) addToLibrary(it)
      }
  }

  override fun start(taskId: String, url: String, tag: String?) {}

  override fun progress(taskId: String, url: String, progress: Long, total: Long, tag: String?) {}

  override fun error(taskId: String, url: String, errorCode: Int?, errorMsg: String?, exception: Exception?, tag: String?) {}

  companion object {
    //单例相关
    val INSTANCE: MediaDownloadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaDownloadHelper() }

  }
}
