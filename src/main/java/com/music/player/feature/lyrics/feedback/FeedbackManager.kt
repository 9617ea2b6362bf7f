/*
 * Lets the user flag a song and sends the chosen error type to the server. reportSongError builds
 * two choices, song information error and song audio error, with localized labels, and shows them
 * in a FeedbackBottomSheetFragment. A selection is logged and passed to submitFeedback. That
 * method stops at a toast when there is no network. Otherwise it calls jsonApiService on the io
 * scheduler and delivers the result on the main thread. One shared instance comes from
 * getInstance, and the service is injected during construction.
 */
package com.music.player.feature.lyrics.feedback

import android.app.Activity
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.remote.JsonApiService
import com.music.player.log.FeedBackLogger
import com.music.player.media.MediaWrapper
import com.alvatix.util.ToastUtil
import javax.inject.Inject
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.AppLog
import app.core.BottomSheetHelper
import app.core.ComponentProvider
import app.core.NetworkUtils2
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Feedback song to server
 *
 *
 */
class FeedbackManager {
  @set:Inject
  lateinit var jsonApiService: JsonApiService

  /**
   * The provided component must implement FeedbackManagerComponent, or this cast throws and the
   * manager cannot be built.
   */
  init {
    (ComponentProvider.provide(MusicPlayerApplication.getContext()) as FeedbackManagerComponent).inject(
      this
    )
  }


  fun reportSongError(activity: Activity, media: MediaWrapper, feedbackSuccess: () -> Unit) {
    val feedbackList = ArrayList<FeedbackInfo>()
    feedbackList.add(
      FeedbackInfo(
        FeedbackErrorType.SONG_INFORMATION_ERROR.name,
        activity.getString(R.string.a4f)
      )
    )
    feedbackList.add(
      FeedbackInfo(
        FeedbackErrorType.SONG_AUDIO_ERROR.name,
        activity.getString(R.string.a4c)
      )
    )
    val title = activity.getString(R.string.hi)
    val fragment = FeedbackBottomSheetFragment.newInstance(title, feedbackList)
    fragment.onFeedbackSelected = { info ->
      FeedBackLogger.reportSongError("succeed", info.errorType, media)
      val songId = media.displayName ?: ""
      submitFeedback(activity, songId, info.errorType, feedbackSuccess)
    }
    BottomSheetHelper.show(activity, fragment, "feedback_bottom_sheet")
  }

  private fun submitFeedback(
    activity: Activity,
    songId: String,
    errorType: String,
    feedbackSuccess: () -> Unit
  ) {
    if (!NetworkUtils2.isNetworkConnected(activity)) {
      ToastUtil.show(activity.getString(R.string.v4))
      // When offline, feedbackSuccess is never called.
      return
    }
    jsonApiService.feedbackSong(FeedbackSong(songId, errorType))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ onFeedbackSuccess(feedbackSuccess, it) }, { onFeedbackError(feedbackSuccess,it) })
  }

  interface FeedbackManagerComponent {
    fun inject(manager: FeedbackManager)
  }

  companion object {
    /**
     * The synchronized lazy makes concurrent first calls share a single instance.
     */
    private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedbackManager() }

    fun getInstance(): FeedbackManager = instance.value

    private fun onFeedbackSuccess(feedbackSuccess: () -> Unit, v: Void?) {
      feedbackSuccess()
    }

    private fun onFeedbackError(
      feedbackSuccess: () -> Unit,
      e: Throwable
    ) {
      // A failed request also runs the callback, so the caller sees the same result either way,
      // and the error is only logged.
      feedbackSuccess()
      AppLog.logMessage("FeedbackManager", "$e")
    }
  }
}
