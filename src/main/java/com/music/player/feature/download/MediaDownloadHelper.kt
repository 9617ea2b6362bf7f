package com.music.player.feature.download

class MediaDownloadHelper private constructor() {

  companion object {
    //单例相关
    private val INSTANCE: MediaDownloadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaDownloadHelper() }

  }
}
