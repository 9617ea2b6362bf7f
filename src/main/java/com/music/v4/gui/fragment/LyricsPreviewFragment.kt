/*
 * Shows the lyrics text for one media item and closes its host activity once lyrics have been
 * applied. onCreateView inflates the binding, reads the media item from the arguments and
 * registers for events. onActivityCreated then styles the toolbar and status bar, wires the edit
 * and refresh buttons, and starts observing the view model, which loads lyrics from the
 * "lyrics_location" argument. Text updates fill the content view. A lyrics result, or a handled
 * MediaUpdateEvent of type 1, finishes the activity.
 */
package com.music.v4.gui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import app.core.AnalyticsEvent
import app.core.EventBus4
import app.core.EventBusHelper
import app.core.ReportProperties
import app.core.SchemeUtils
import app.core.ThemeManager
import app.core.ViewUtils
import app.core.toRequestBuilder
import com.music.player.data.Lyrics
import com.music.player.databinding.LyricsPreviewFragmentBinding
import com.music.player.eventbus.MediaUpdateEvent
import com.music.player.log.CustomLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.loadBackground
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.viewmodels.LyricsViewModel
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LyricsPreviewFragment : BaseFragment() {

  /**
   * Assigned in onCreateView. Any use before that throws, so the setup in onActivityCreated
   * depends on onCreateView having run first.
   */
  private lateinit var binding: LyricsPreviewFragmentBinding
  /**
   * Null when the arguments lack "arg_media_info". In that case no background is loaded and the
   * refresh button does nothing.
   */
  private var mediaWrapper: MediaWrapper? = null
  private val viewModel by viewModels<LyricsViewModel>()

  private fun setupWindowInsets() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      view?.let {
        // The listener sits on the fragment's root view and is installed only on API 21 and above.
        ViewCompat.setOnApplyWindowInsetsListener(it, this::onApplyInsets)
      }
    }
  }

  private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    with(ViewUtils) { binding.tvEdit.applyBottomInsets(insets) }
    // The insets are returned unchanged rather than consumed.
    return insets
  }

  private fun observeViewModel() {
    // Both observers are bound to the view lifecycle, so they are dropped when the view is
    // destroyed; the load below starts only after both are attached.
    viewModel.lyricsContentData.observe(viewLifecycleOwner) { onLyricsTextChanged(it) }
    viewModel.lyricsData.observe(viewLifecycleOwner) { onLyricsLoaded(it) }
    // A missing argument passes null through to the view model unchanged.
    viewModel.getLyricsInfo(arguments?.getString("lyrics_location"))
  }

  // The preview is closed once the lyrics have been applied.
  private fun onLyricsLoaded(lyrics: Lyrics?) {
    binding.lyricsLoading.visibility = View.GONE
    activity?.finish()
  }

  private fun onLyricsTextChanged(text: String?) {
    // A null value leaves the previously shown text in place.
    if (text == null) return
    binding.contentText.text = text
  }

  private fun onEditClick(v: View) {
    // Routes to the edit screen through a deep link, forwarding the same media item and lyrics
    // location, with the mini player disabled and this screen as the source.
    val request = "musicplayermp3app://lyrics/edit".toRequestBuilder()
      .setBundle(Bundle().apply {
        putParcelable("arg_media_info", mediaWrapper)
        putBoolean("mini_player_key", false)
        putString("lyrics_location", arguments?.getString("lyrics_location"))
        putString("key_source", getPositionSource())
      }).build()
    SchemeUtils.route(request, mActivity)
  }

  private fun onRefreshClick(v: View) {
    // Without a media item this returns before the spinner is shown.
    val item = mediaWrapper ?: return
    binding.lyricsLoading.visibility = View.VISIBLE
    // The spinner stays visible until lyricsData emits; onLyricsLoaded then hides it and finishes
    // the activity.
    viewModel.applyLyrics(item)
  }

  override fun buildScreenViewReportProperty(): ReportProperties? {
    return AnalyticsEvent()
        .put("from", getActionSource())
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.toolbar.title = getString(R.string.a05)
    (activity as? AppCompatActivity)?.let {
      it.setSupportActionBar(binding.toolbar)
      val color = ThemeManager.getThemeModelKey(it)
      StatusBarUtil.setStatusBarColor(it, binding.toolbar, color)
      StatusBarUtil.setLightStatusBar(it)
      mediaWrapper?.let { wrapper ->
        loadBackground(it, wrapper, binding.ivBackground)
      }
    }
    // The view exists at this point, so the insets listener, click handlers and observers can
    // safely be attached here.
    setupWindowInsets()
    binding.tvEdit.setOnClickListener(this::onEditClick)
    binding.primaryButton.setOnClickListener(this::onRefreshClick)
    observeViewModel()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Registration spans the view's lifetime; onDestroyView unregisters it.
    EventBusHelper.register(this)
    binding = LyricsPreviewFragmentBinding.inflate(inflater)
    mediaWrapper = arguments?.getParcelable("arg_media_info")
    return binding.root
  }

  override fun onDestroyView() {
    EventBus4.getDefault().unregister(this)
    super.onDestroyView()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MediaUpdateEvent) {
    // Any other event type, or a type 1 event that is not handled, leaves the screen open.
    if (1 == event.type) {
      val handled = event.handled
      if (handled) activity?.finish()
    }
  }

  override fun onBackPressed(): Boolean {
    CustomLogger.reportExposure("click_back", getPositionSource())
    return false
  }

  override fun getScreen(): String =
    "/lyrics_preview/"

  override fun getPositionSource(): String =
    "lyrics_preview"

  companion object
}
