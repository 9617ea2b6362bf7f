package app.core

import com.music.player.app.MusicPlayerApplication

class WorkRequestConfig constructor(
  val minimumFetchInterval: Long = 3600L,
  val isNormalWork: Boolean = true,
  val isPeriodicWork: Boolean = isMainProcess(MusicPlayerApplication.getContext()),
  val isRetryWork: Boolean = false,
  val retryIndex: Int = 0,
  val uniqueID: Int? = if (isNormalWork) 1 else null,
  val requestID: Long = System.currentTimeMillis(),
  val callBack: WorkScheduler.Callback? = null,
) {

  companion object
}
