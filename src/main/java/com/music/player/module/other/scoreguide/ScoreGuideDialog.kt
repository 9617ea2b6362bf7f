/*
 * Drives a bottom-anchored star rating dialog whose view model records each showing and then
 * either opens the store page or posts feedback. onCreateView binds the layout, gives the view
 * model suppliers that read the star view and text field on demand, sets up the category list and
 * subscribes to LiveData so store, toast and category changes flow back into the views. The shared
 * guideShowing flag is raised on create and start and lowered on dismiss or view teardown, and
 * canShow reads it first.
 */
package com.music.player.module.other.scoreguide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.util.Supplier
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.core.FeatureFlags3
import app.core.IntentNavigator
import app.core.KeyboardUtils
import app.core.PreferencesProvider
import app.core.TimeUtils2
import com.music.player.databinding.DialogScoreGuideBinding
import com.music.v4.gui.base.BaseDialogFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.alvatix.util.ToastUtil
import com.brarofen.feedback.widget.SafeFlexboxLayoutManager
import music.download.free.muiscplayer.offline.mp3player.R

class ScoreGuideDialog : BaseDialogFragment(), View.OnClickListener {

  /**
   * Scoped to this fragment's own store, so the view model lives as long as the dialog fragment,
   * not its host activity.
   */
  private val viewModelDelegate = createViewModelLazy(ScoreGuideViewModel::class,
    { viewModelStore })
  private lateinit var dataBinding: DialogScoreGuideBinding

  private val viewModel: ScoreGuideViewModel by viewModelDelegate

  @SuppressLint("NotifyDataSetChanged")
  private fun observeLiveData(context: Context) {
    viewModel.openStoreLiveData.observe(this, Observer {
      IntentNavigator.openMarketPage(it, it.packageName)
    })
    viewModel.messageLiveData.observe(this, Observer {
      ToastUtil.show(it)
    })
    viewModel.categoriesLiveData.observe(this, Observer {
      dataBinding.recyclerView.adapter = BaseAdapter(context, it)
    })
    viewModel.categorySelectedLiveData.observe(this, Observer {
      dataBinding.recyclerView.adapter?.notifyDataSetChanged()
    })
  }

  /**
   * Shows the feedback section for fewer than 4 stars and hides it for 4 or more, acting only when
   * visibility actually changes; e.g. 2 to 3 stars leaves the section alone, while 3 to 4 hides
   * it, hides the keyboard and animates bounds over 300 ms. The star image level always follows
   * the count.
   */
  private fun updateRatingState(numStars: Int) {
    val showFeedbackContent = dataBinding.contentFeedback
    if (numStars >= 4) {
      if (dataBinding.contentFeedback.visibility == View.VISIBLE) {
        dataBinding.contentFeedback.visibility = View.GONE
        viewModel.updateSubmitEnabled()
        KeyboardUtils.hideKeyboard(dataBinding.editText)
        // Cancels any transition still running on the section so a fast re-selection starts from a
        // settled layout.
        TransitionManager.endTransitions(showFeedbackContent)
        val transition = ChangeBounds()
        transition.duration = 300
        TransitionManager.beginDelayedTransition(showFeedbackContent, transition)
      }
    } else {
      if (dataBinding.contentFeedback.visibility != View.VISIBLE) {
        dataBinding.contentFeedback.visibility = View.VISIBLE
        viewModel.updateSubmitEnabled()
        TransitionManager.endTransitions(showFeedbackContent)
        val transition = ChangeBounds()
        transition.duration = 300
        TransitionManager.beginDelayedTransition(showFeedbackContent, transition)
      }
    }
    dataBinding.imageView2.setImageLevel(numStars)
  }

  override fun dismiss() {
    super.dismiss()
    guideShowing = false
  }

  /**
   * Every click dismisses the dialog; only the submit view sends the rating first.
   */
  override fun onClick(v: View?) {
    if (v == dataBinding.roundTextView) {
      viewModel.submitRating(v.context)
    }
    dismissAllowingStateLoss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    guideShowing = true

    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dataBinding = DialogScoreGuideBinding.bind(inflater.inflate(R.layout.ec, container, false))
    context?.let { context ->
      val rate = { dataBinding.rateStarsView.selectedRate }
      // Runs on every view creation, so a recreated view counts as another showing in preferences.
      viewModel.setup(Supplier { rate() }, Supplier { dataBinding.editText.text.toString() },
        arguments?.getString("key_source"))
      dataBinding.viewModel = viewModel
      dataBinding.lifecycleOwner = this
      dataBinding.clickListener = this

      dataBinding.rateStarsView.setOnRateSelectedListener {
        updateRatingState(it)
      }
      val divider = SafeFlexboxLayoutManager(context)
      divider.let {
        it.flexDirection = 0

        it.flexWrap = 1

        it.justifyContent = 2

        it.alignItems = 0
      }
      dataBinding.recyclerView.layoutManager = divider
      updateRatingState(rate())
      observeLiveData(context)
    }
    return dataBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    guideShowing = false
  }

  /**
   * Anchors the window full width at the bottom on a transparent background; touches outside it
   * don't close it.
   */
  override fun onStart() {
    super.onStart()
    guideShowing = true
    dialog?.setCanceledOnTouchOutside(false)
    dialog?.window?.let { window ->
      val attributes = window.attributes
      attributes.gravity = Gravity.BOTTOM
      attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
      window.attributes = attributes
      window.setWindowAnimations(R.style.kk)
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  companion object {
    /**
     * Shared by every instance and not persisted, so it resets when the process restarts.
     */
    var guideShowing = false

    /**
     * Whether the rating prompt shows or is due (PromptCoordinator counts it as showing then), from
     * what the view model records at each showing ("key_score_guide_showed_times",
     * "key_score_guide_last_showed"): not once the user went to the store page from it, or on the
     * install's first launch; a first showing on a later launch, then at most once a calendar day.
     */
    @JvmStatic
    fun canShow(): Boolean {
      // Checked before everything else, so an open dialog reports true even on a first launch or
      // after the store jump.
      if (guideShowing) return true
      if (FeatureFlags3.isFirstLaunch()) return false
      val prefs = PreferencesProvider.getPreferences()
      if (prefs.getBoolean("key_score_jump_to_gp", false)) return false
      if (prefs.getInt("key_score_guide_showed_times", 0) == 0) return true
      return TimeUtils2.compareDay(System.currentTimeMillis(), prefs.getLong("key_score_guide_last_showed", 0L)) >= 1
    }
  }

}
