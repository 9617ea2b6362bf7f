/*
 * Turns a star rating and optional feedback text into either a store redirect or a feedback
 * ticket. setup must run first: it stores suppliers for the live star count and text, records the
 * showing in preferences, logs an exposure and publishes category rows bound to this object.
 * Results leave only through LiveData that the dialog observes, and rows report choices back via
 * onCategorySelected.
 */
package com.music.player.module.other.scoreguide

import android.content.Context
import android.util.Log
import androidx.core.util.Supplier
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rx.functions.Actions
import app.core.AnalyticsEvent
import app.core.AppPrefs
import app.core.FeedbackCategoryHolder
import app.core.FeedbackConfig2
import app.core.FeedbackHelper
import app.core.ListItem
import app.core.NetworkUtils2
import app.core.PreferencesProvider
import app.core.RegionHelper
import app.core.ViewHolderFactory
import com.music.player.app.MusicPlayerApplication
import com.music.player.log.FeedBackLogger
import com.brarofen.feedback.model.CategoryItem
import com.brarofen.feedback.model.RemoteFeedbackConfig
import music.download.free.muiscplayer.offline.mp3player.R

class ScoreGuideViewModel : ViewModel(),
  FeedbackCategoryHolder {

  private var selectedCategory: CategoryItem? = null
  private var rateStarsSupplier: Supplier<Int>? = null
  private var contentSupplier: Supplier<String>? = null

  /**
   * Offline, only a message is posted; online, the selected category's tag, or "other" when none
   * is chosen, becomes the ticket's single tag.
   */
  private fun submitFeedback(context: Context) {
    if (NetworkUtils2.isNetworkConnected(context)) {
      messageLiveData.postValue(R.string.kk)
      val type = selectedCategory?.tag ?: "other"
      val content = contentSupplier?.get().toString()
      val subject = FeedbackHelper.createPayload(context, content = content,
        region = RegionHelper.getContentRegionWithUpperCase(context), newTags = arrayOf(type))
      // The "sent" message above is posted before the request completes; a failure is logged.
      FeedbackHelper.postTicket(context, subject).subscribe({ }, { e -> Log.e("ScoreGuideViewModel", "postTicket failed", e) })
    } else {
      messageLiveData.postValue(R.string.v4)
    }
  }

  /**
   * Uses setValue, so it must run on the main thread; the value only signals a redraw.
   */
  override fun onCategorySelected(item: CategoryItem?) {
    this.selectedCategory = item
    categorySelectedLiveData.value = true
  }


  /**
   * Four stars or more opens the store and sets the flag that makes canShow return false; fewer
   * stars go to feedback. A missing supplier counts as 0 stars.
   */
  fun submitRating(context: Context) {
    val stars = rateStarsSupplier?.get() ?: 0
    AnalyticsEvent.create().setEventName("Click")
      .setAction("click_rate_button")
      .addParam("position_source", positionSource)
      .addParam("star_count", stars)
      .send()

    if (stars >= 4) {
      openStoreLiveData.postValue(context)
      // 去商店评分
      val prefs = PreferencesProvider.getPreferences()
      if (prefs != null) {
        val editor = prefs.edit()
        editor.putBoolean("key_score_jump_to_gp", true)
        editor.apply()
      }
    } else {
      FeedBackLogger.reportRating(stars)
      // 用户反馈
      submitFeedback(context)
    }
  }

  override fun getSelectedCategory(): CategoryItem? = selectedCategory
  /**
   * Stays "auto" unless setup receives a non-null source.
   */
  private var positionSource = "auto"

  fun setup(rateStars: Supplier<Int>, content: Supplier<String>, positionSource: String?) {
    val context = MusicPlayerApplication.getAppContext()
    FeedbackConfig2.loadSettings(context)
    FeedbackConfig2.localDebugTag = AppPrefs.getFirstChannel()
    if (positionSource != null) {
      this.positionSource = positionSource
    }
    rateStarsSupplier = rateStars
    contentSupplier = content
    // 记录本次显示时间与显示次数
    val prefs = PreferencesProvider.getPreferences()
    if (prefs != null) {
      val showedTimes = prefs.getInt("key_score_guide_showed_times", 0)
      val editor = prefs.edit()
      editor.putInt("key_score_guide_showed_times", showedTimes + 1)
      editor.putLong("key_score_guide_last_showed", System.currentTimeMillis())
      editor.apply()
    }

    AnalyticsEvent.create()
      .setEventName("Exposure")
      .setAction("rating_guide_popup")
      .addParam("position_source", this.positionSource)
      .send()

    categoriesLiveData.postValue(
      ViewHolderFactory.buildItems(ScoreCategoryViewHolder::class.java,
        RemoteFeedbackConfig.config?.categories ?: emptyList<CategoryItem>(), holder = this)
    )
  }

  /**
   * Enabled for 4 or more stars; below that only with non-blank text, e.g. 2 stars with "   "
   * disables it.
   */
  fun updateSubmitEnabled() {
    val stars = rateStarsSupplier?.get() ?: 0
    submitEnabledLiveData.value = if (stars < 4) {
      val content = contentSupplier?.get()
      !content.isNullOrBlank()
    } else {
      true
    }
  }

  /**
   * Filled by setup through postValue, so the list is delivered on the main thread after setup
   * returns.
   */
  val categoriesLiveData = MutableLiveData<List<ListItem>>()
  val categorySelectedLiveData = MutableLiveData<Boolean>()
  val messageLiveData = MutableLiveData<Int>()
  val openStoreLiveData = MutableLiveData<Context>()
  val submitEnabledLiveData = MutableLiveData<Boolean>()
}
