package com.music.player.feature.download

import app.core.DownloadCallback
import com.music.player.media.MediaLibraryManager
import com.music.player.module.base.util.addToLibrary

/** Adds a song whose download ends after its unlock screen closed to the library (realDownload registers it). */
class MediaDownloadHelper private constructor() : DownloadCallback {

  override fun succeed(taskId: String, url: String, tag: String?) {
    MediaLibraryManager.getInstance().getCopyRightDownloadItems(false)
      .find { it.downloadTaskId == taskId && it.isUnlockDownload }?.let { addToLibrary(it) }
  }

  override fun start(taskId: String, url: String, tag: String?) {}

  override fun progress(taskId: String, url: String, progress: Long, total: Long, tag: String?) {}

  override fun error(taskId: String, url: String, errorCode: Int?, errorMsg: String?, exception: Exception?, tag: String?) {}

  companion object {
    //单例相关
    val INSTANCE: MediaDownloadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaDownloadHelper() }

  }
}
