/*
 * Immutable settings for one remote-config work request. By default it is normal work with
 * priority 1, and periodic only in the main process. The request key is the creation time in
 * milliseconds.
 */
package app.core

import com.music.player.app.MusicPlayerApplication

class WorkRequestConfig constructor(
  val expirationInSeconds: Long = 3600L,
  val isNormalWork: Boolean = true,
  val isPeriodicWork: Boolean = ProcessHelper.isMainProcess(MusicPlayerApplication.getContext()),
  val isRetryWork: Boolean = false,
  val retryIndex: Int = 0,
  val priority: Int? = if (isNormalWork) 1 else null,
  val requestKey: Long = System.currentTimeMillis(),
  val callback: RemoteConfigWorkManager.Callback? = null,
) {

  /** The minimum fetch interval, in seconds. */
  val intervalSeconds: Long get() = expirationInSeconds

  /**
   * This is an alias of callback, so both return the same object.
   */
  val callBack: RemoteConfigWorkManager.Callback? get() = callback

  companion object
}
