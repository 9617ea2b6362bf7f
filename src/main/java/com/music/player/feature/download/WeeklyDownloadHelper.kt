/*
 * Stores a ChannelEntity built from a song's sourceId through the injected weekly download
 * repository.
 */
package com.music.player.feature.download

import app.core.ChannelEntity
import app.core.ComponentProvider2
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.remote.JsonApiService
import com.music.player.media.MediaWrapper
import com.music.player.module.coin.data.WeeklyDownloadRepository
import javax.inject.Inject

class WeeklyDownloadHelper private constructor() {

  interface Injector {
    fun inject(helper: WeeklyDownloadHelper)
  }

  @set:Inject
  lateinit var jsonApiService: JsonApiService

  @set:Inject
  lateinit var weeklyDownloadRepository: WeeklyDownloadRepository

  /**
   * Injection runs when INSTANCE is first read, so both lateinit fields are set before
   * downloadMedia can be called.
   */
  init {
    (ComponentProvider2.getComponent(MusicPlayerApplication.getContext()) as WeeklyDownloadHelper.Injector).inject(
        this
    )
  }

  companion object {
    val INSTANCE: WeeklyDownloadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeeklyDownloadHelper() }
  }

  fun downloadMedia(
    media: MediaWrapper
  ) {
    // The stored entity carries only the song's sourceId.
    weeklyDownloadRepository.insertDownload(
        ChannelEntity(
            media.sourceId
        )
    )
  }

}
