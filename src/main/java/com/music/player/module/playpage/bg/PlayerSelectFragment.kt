/*
 * Shows a horizontal pager of player backgrounds for the current media and lets the user pick the
 * one on the centred page. The view model feeds the list, the stored choice and per-item updates
 * through LiveData. The fragment submits the list to the adapter, jumps to the stored choice, and
 * on each page change refreshes the title, a large preview image and the page's video or
 * visualizer holder. Setup runs from onActivityCreated, and setupPlayerBg must come before
 * observeViewModel because observeViewModel reads media and adapter. Picking a background saves
 * it, posts an event and finishes the activity.
 */
package com.music.player.module.playpage.bg

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.DisplayUtils
import app.core.EventBus
import app.core.LinearGradientDrawable
import app.core.PlaybackListener5
import app.core.SharedElementHolder
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.PlayerSelectBgEvent
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.loadImage
import com.music.player.module.base.util.loadMediaCover
import com.music.player.module.base.util.loadUri
import com.music.player.module.base.util.shouldShowWideLayout
import com.music.player.module.base.widget.PageIndicator
import com.music.v4.gui.base.BaseFragment
import com.alvatix.exoplayer.impl.FFTAudioProcessor
import music.download.free.muiscplayer.offline.mp3player.R
import java.io.File

/**
 * Registered for FFT data in onAttach and onResume and removed in both onPause and onDetach; frames are
 * forwarded only to a visualizer holder on the current page.
 */
class PlayerSelectFragment : BaseFragment(), FFTAudioProcessor.FftListener {

  /**
   * viewModels() scopes the view model to this fragment, so the list and the stored choice outlive
   * configuration changes.
   */
  private val viewModel: PlayerSelectViewModel by viewModels()

  private var adapter: PlayerSelectAdapter? = null
  /**
   * Created lazily on first use in applyBackground; its position field records which page last
   * held the video.
   */
  private val videoBgHelper by lazy { PlayerVideoBgHelper(this) }

  private var viewPager: ViewPager2? = null
  private var titleView: TextView? = null
  private var playerBgView: View? = null
  private var backgroundView: ImageView? = null
  /**
   * Captured once in setupPlayerBg. selectBackground later compares it with the playing media to
   * choose how the activity closes.
   */
  private var media: MediaWrapper? = null

  // The first page selection is applied after the pager's RecyclerView has laid out its holders
  private var initialSelection = true

  /**
   * ViewPager2 keeps its pages in a RecyclerView as its first child. The result is null for pages
   * that are not laid out, so every caller uses safe casts.
   */
  private fun findViewHolderAt(position: Int): RecyclerView.ViewHolder? {
    val recyclerView = viewPager?.getChildAt(0) as? RecyclerView
    return recyclerView?.findViewHolderForAdapterPosition(position)
  }

  private fun setupPlayerBg(rootView: View, activity: AppCompatActivity) {
    val wrapper = PlaybackProvider.getCurrentMedia()
    media = wrapper
    viewPager = rootView.findViewById(R.id.ah2)
    val circlePageIndicator = rootView.findViewById<PageIndicator>(R.id.rb)
    viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL

    // The click callback returns true only when it handled the choice. For example, with
    // currentItem 2, a tap on the neighbouring page at index 3 returns false and nothing is
    // selected.
    adapter = object :
      PlayerSelectAdapter(activity, wrapper, { position, data ->
        // Only the item at the current page can be chosen
        if (data != null && position == viewPager?.currentItem) {
          this@PlayerSelectFragment.selectBackground(data, activity)
          true
        } else false
      }) {
      override fun onCurrentListChanged(
        previousList: MutableList<PlayerBgData>,
        currentList: MutableList<PlayerBgData>
      ) {
        super.onCurrentListChanged(previousList, currentList)
        // After each submitted list, the pager jumps without animation to the stored choice, found
        // with indexOf and therefore with PlayerBgData equality, and the preview is loaded for it.
        val initData = viewModel.getSelectedBg()
        if (initData != null) {
          viewPager?.apply {
            val initPosition =
              this@PlayerSelectFragment.adapter?.currentList?.indexOf(initData) ?: 0
            setCurrentItem(initPosition, false)
          }
          loadBackgroundPreview(initData)
        }
      }
    }
    viewPager?.adapter = adapter
    circlePageIndicator.setupWithViewPager(viewPager)
    backgroundView = rootView.findViewById(R.id.s4)

    (viewPager?.getChildAt(0) as? RecyclerView)?.let {
      val padding = DisplayUtils.dp2px(activity, 47f)
      it.setPadding(padding, 0, padding, 0)
      it.clipToPadding = false
    }
    // Runs after the adapter is set, so the page callback and the shared-element mapping work
    // against the populated pager.
    registerCallbacks()
  }

  private fun observeViewModel() {
    // Each emission replaces the adapter list, which in turn triggers onCurrentListChanged above.
    viewModel.bgListLiveData.observe(viewLifecycleOwner) { bgList ->
      adapter?.submitList(bgList)
    }
    viewModel.selectedBgLiveData.observe(viewLifecycleOwner) { selectedBg ->
      if (selectedBg != null) {
        adapter?.apply {
          setSelectedBg(selectedBg)
        }
      }
    }
    // An update is applied only when it equals the background on the current page. Updates for
    // off-screen items are ignored until that page is selected.
    viewModel.bgUpdateLiveData.observe(viewLifecycleOwner) { bg ->
      val currentPosition = viewPager?.currentItem ?: 0
      val adapterList = adapter?.currentList
      val currentBg = adapterList?.get(currentPosition)
      if (bg == currentBg) {
        applyBackground(currentPosition, bg)
      }
    }

    // Loading starts only when there is current media. A background passed in the arguments under
    // "select_player_bg" is handed along with it.
    media?.let {
      viewModel.loadBackgrounds(
        it, arguments?.getSerializable("select_player_bg") as? PlayerBgData
      )
    }
  }

  /**
   * First calls showVideoBg on the holder at the helper's last video position, then starts the new
   * page. A video plays if the item is type 1 and available, or if it is a bundled asset MP4. A
   * type 2 item gets the current playing state instead.
   */
  private fun applyBackground(
    currentPosition: Int,
    bg: PlayerBgData
  ) {
    (findViewHolderAt(videoBgHelper.position) as? PlayerSelectAdapter.VideoBgViewHolder)?.showVideoBg(
      videoBgHelper
    )

    findViewHolderAt(currentPosition)?.let { holder ->
      // Type 1 is a video background, type 2 a visualizer
      if ((bg.type == 1 && BackgroundProvide.isPlayerBgAvailable(bg)) || bg.backgroundType == "ASSERT_MP4") {
        // Playback is posted 100 ms later on the pager. The holder is captured now, so it receives
        // the call even if the page changes in the meantime. A null localPath is passed as an
        // empty string.
        viewPager?.postDelayed({
          (holder as? PlayerSelectAdapter.VideoBgViewHolder)?.playVideo(
            videoBgHelper, bg.localPath ?: ""
          )
        }, 100)
      } else if (bg.type == 2) {
        (holder as? PlayerSelectAdapter.VisualizerBgViewHolder)?.updateAnimation(PlaybackProvider.isPlaying())
      }
    }
  }

  private fun registerCallbacks() {
    viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    // Each mapping clears the default names. If the current holder is not a SharedElementHolder,
    // both collections stay empty and no element is shared. Otherwise the holder's elements are
    // added, plus "player_Bg" when that view exists.
    activity?.setEnterSharedElementCallback(object : SharedElementCallback() {
      override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
        super.onMapSharedElements(names, sharedElements)
        names?.clear()
        sharedElements?.clear()
        val map =
          (findViewHolderAt(viewPager?.currentItem ?: 0) as? SharedElementHolder)?.getSharedElements()
            ?: return
        playerBgView?.let {
          names?.add("player_Bg")
          sharedElements?.put("player_Bg", it)
        }
        names?.addAll(map.keys)
        sharedElements?.putAll(map)
      }
    })
    // Also registered in onResume, which unregisters first so the listener is not added twice.
    PlaybackProvider.registerPlaybackUpdates(visualizerCallback)
  }

  /**
   * Stores the choice through setSelectedBg and then selectBg, and posts the event for the media.
   * finishAfterTransition is used only in the wide layout while this media is still the playing
   * one. Every other case finishes without the shared transition.
   */
  private fun selectBackground(bg: PlayerBgData, activity: AppCompatActivity) {
    media?.let {
      MediaPlayLogger.reportLyricsDisplay(
        "choose_background", it.getCategory(), "", it, it.lyrics, bg
      )
    }
    viewModel.setSelectedBg(bg)
    viewModel.selectBg(bg)
    media?.let { EventBus.post(PlayerSelectBgEvent(it)) }
    if (shouldShowWideLayout() && media != null && media == PlaybackProvider.getCurrentMedia()) {
      activity.finishAfterTransition()
    } else {
      activity.finish()
    }
  }

  /**
   * Keeps the visualizer on the current page animating only while playback is running.
   */
  private val visualizerCallback = object : PlaybackListener5() {
    override fun onPlaybackState(playbackState: Int) {
      super.onPlaybackState(playbackState)
      (findViewHolderAt(viewPager?.currentItem ?: 0) as? PlayerSelectAdapter.VisualizerBgViewHolder)?.updateAnimation(
        PlaybackProvider.isPlaying()
      )
    }
  }

  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      val currentBg = adapter?.currentList?.get(position) ?: return
      // The title shows only when the visible page is the stored choice.
      titleView?.visibility = if (viewModel.getSelectedBg() == currentBg) View.VISIBLE else View.GONE
      loadBackgroundPreview(currentBg)

      // The first selection fires before the RecyclerView has laid out its holders, so
      // applyBackground is posted to run after layout. Later selections apply at once.
      if (initialSelection) {
        val recyclerView = viewPager?.getChildAt(0) as? RecyclerView
        recyclerView?.post {
          applyBackground(position, currentBg)
        }
      } else {
        applyBackground(position, currentBg)
      }
      initialSelection = false
    }
  }

  /**
   * Three colours at stops 0, 0.5 and 1: the start colour fades into night primary by the middle,
   * then stays flat to the bottom.
   */
  private fun setGradientBackground(backgroundView: View?) {
    val activity = activity ?: return
    if (backgroundView != null) {
      backgroundView.background = LinearGradientDrawable().build(
        activity,
        intArrayOf(
          com.android.crashx.R.color.player_select_start_color,
          com.android.crashx.R.color.night_background_primary,
          com.android.crashx.R.color.night_background_primary
        ), floatArrayOf(0f, 0.5f, 1f)
      )
    }
  }

  /**
   * For type 1, the preview uses the bundled asset URI or the existing local file first. If
   * neither is there, it shows the default drawable and then loads mp4CoverUrl over it when that
   * URL is non-blank. If there is no URL, only the default drawable remains. Every other type
   * shows the media's cover. Nothing happens if the fragment has no activity.
   */
  private fun loadBackgroundPreview(data: PlayerBgData) {
    val activity = activity ?: return
    val localUrl = data.mp4CoverUrl
    val backgroundView = backgroundView
    if (backgroundView != null) {
      if (data.type == 1) {
        val file = File(data.localPath ?: "")
        if (data.backgroundType == "ASSERT_MP4" || file.exists()) {
          val uri = if (data.backgroundType == "ASSERT_MP4") Uri.parse(
            data.localPath ?: ""
          ) else Uri.fromFile(file)
          activity.loadUri(uri, backgroundView)
        } else if (localUrl != null && !localUrl.isBlank()) {
          backgroundView.setImageDrawable(
            ContextCompat.getDrawable(
              activity, R.drawable.background_default_theme_background
            )
          )
          activity.loadImage(localUrl, backgroundView)
        } else backgroundView.setImageDrawable(
          ContextCompat.getDrawable(
            activity, R.drawable.background_default_theme_background
          )
        )
      } else media?.let {
        activity.loadMediaCover(it, backgroundView)
      }
    }
  }

  /**
   * The toolbar, title and preview views are bound before setupPlayerBg, because the page
   * callbacks it registers read them.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val rootView = view ?: return
    val activity = activity as? AppCompatActivity ?: return
    StatusBarUtil.applyStatusBarStyle(activity)
    val toolbar = rootView.findViewById<Toolbar>(R.id.aao)
    activity.setSupportActionBar(toolbar)
    toolbar?.let { StatusBarUtil.adjustToolbar(activity, it) }
    titleView = rootView.findViewById(R.id.ae2)
    playerBgView = rootView.findViewById(R.id.ga)
    setGradientBackground(rootView.findViewById(R.id.ag4))
    setupPlayerBg(rootView, activity)
    observeViewModel()
  }

  /**
   * Registered here and again in onResume, and removed in both onPause and onDetach, so FFT frames
   * arrive only while the fragment is resumed.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    PlaybackProvider.setFFTListener(this)
  }

  /**
   * Unregistered here instead of in onDestroyView, so the callback can fire on a pager whose views
   * are gone until the fragment itself is destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
  }

  override fun onDetach() {
    super.onDetach()
    PlaybackProvider.removeFFTListener(this)
  }

  override fun onPause() {
    super.onPause()
    PlaybackProvider.unregisterPlaybackUpdates(visualizerCallback)
    PlaybackProvider.removeFFTListener(this)
  }

  override fun onResume() {
    super.onResume()
    // Unregistering first keeps a single registration, since registerCallbacks already added the
    // same listener.
    PlaybackProvider.unregisterPlaybackUpdates(visualizerCallback)
    PlaybackProvider.registerPlaybackUpdates(visualizerCallback)
    PlaybackProvider.setFFTListener(this)
  }

  /**
   * channelCount is not passed on.
   */
  override fun onFftData(sampleRate: Int, channelCount: Int, fft: FloatArray) {
    (findViewHolderAt(viewPager?.currentItem ?: 0) as? PlayerSelectAdapter.VisualizerBgViewHolder)?.updateFft(
      sampleRate, fft
    )
  }

  /**
   * Returns no screen name.
   */
  override fun getScreen(): String? {
    return null
  }

  /**
   * Closes the activity directly and reports the back press as consumed.
   */
  override fun onBackPressed(): Boolean {
    activity?.finish()
    return true
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    // Inflated without attaching to the container, which the fragment manager does itself.
    return inflater.inflate(R.layout.h2, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object
}
