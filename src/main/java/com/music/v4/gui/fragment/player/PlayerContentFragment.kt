/*
 * Shows a full-screen player with a two-page pager (Music at index 0, Lyrics at index 1) inside a
 * swipe-to-close layout, and keeps its background, tint, shader and "more" sheet in step with two
 * view models. onCreateView builds the SwipeBackLayout and fetches the activity-scoped media-info
 * model. onActivityCreated then looks up views, installs the adapter, applies launch arguments,
 * subscribes to LiveData and registers the page callback, in that order. The material view model's
 * background, play-mode and UI emissions go to PlayerMaterialHelper and a tint animation. Whether
 * the pager is on index 0 decides if a video background applies, and the more button's tag carries
 * the media the sheet opens with.
 */
package com.music.v4.gui.fragment.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.core.PlayerOperation
import app.core.PlayerPage
import app.core.PrefsHelper
import app.core.PromptCoordinator
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.gui.dialogs.BatteryOptimizationsDialog
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.loadCover
import com.music.player.module.base.util.loadCoverFromUri
import com.music.player.module.base.util.loadCoverFromUrl
import com.music.player.module.base.util.showSpeedSelector
import com.music.player.module.base.widget.SwipeBackLayout
import com.music.player.module.playpage.bg.PlayerBgData
import com.music.player.module.playpage.material.PlayerMaterialHelper
import com.music.player.module.playpage.material.PlayerMaterialViewModel
import com.music.player.player_guide.GoogleReviewHelper
import com.music.v4.gui.base.BaseMusicFragment
import com.music.v4.gui.fragment.AudioPlayerFragment
import com.music.v4.gui.fragment.LyricsFragment
import com.music.v4.gui.fragment.bottomsheet.PlayerBottomSheet
import com.music.v4.gui.viewmodels.PlayerMediaInfoViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class PlayerContentFragment : BaseMusicFragment() {

    /**
     * Every view reference is nullable because it is assigned in onActivityCreated, not at
     * construction.
     */
    private var pager: ViewPager2? = null
    private var adapter: PlayerAdapter? = null
    private var moreButton: ImageView? = null
    private var backgroundView: ImageView? = null
    private var background: View? = null
    private var tintView: View? = null

    private var bottomSheet: PlayerBottomSheet? = null

    private var swipeLayout: SwipeBackLayout? = null

    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it stays null when there
     * is no activity and every use is null-safe.
     */
    private var mediaInfoModel: PlayerMediaInfoViewModel? = null
    private val materialModel: PlayerMaterialViewModel by activityViewModels()
    /**
     * Lazy, so the helper is built on first use with the already-bound activity view model.
     */
    private val materialHelper by lazy { PlayerMaterialHelper(this, materialModel) }

    /**
     * Read and cleared by pageChangeCallback and never set back to true, so only the first
     * selection skips the background request.
     */
    private var firstSelection = true

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only the Music page (index 0) can be a video page; on the Lyrics page isVideo is
            // always false.
            val isVideo = position == 0 && materialModel.isVideoBackground()
            // The selection made while setting up the pager needs no new background request
            if (!firstSelection) {
                materialModel.requestBackground(PlaybackProvider.getCurrentMedia())
            }
            firstSelection = false
            // Posted on every selection, the first one included.
            materialModel.postPlayState(true, isVideo)
        }
    }

    override fun getReportScreenUseTime(): Boolean = true

    /**
     * The battery dialog takes priority: if it is shown, or any other prompt is already visible,
     * the review check is skipped for this visit.
     */
    private fun requestReviewIfEligible(activity: FragmentActivity) {
        if (BatteryOptimizationsDialog.showIfEligible(activity, "play_detail")) return
        if (PromptCoordinator.isAnyPromptShowing()) return
        GoogleReviewHelper.checkToLaunchReview(activity)
    }

    /**
     * List order fixes the page indices that other code checks (currentItem == 0 means Music), and
     * the ids "Music" and "Lyrics" are what indexOfTab looks up; each lambda builds a fresh
     * fragment sharing this fragment's argument bundle.
     */
    private fun getPlayerFragments(): List<PlayerPage> {
        val args = arguments
        val title = getString(R.string.uy)
        return listOf(
            PlayerPage("Music", title) {
                AudioPlayerFragment().apply { arguments = args }
            },
            PlayerPage("Lyrics", getString(R.string.play_lyrics)) {
                LyricsFragment().apply { arguments = args }
            }
        )
    }

    /**
     * Registers nothing below API 21 or when the view is not yet created.
     */
    private fun setupWindowInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view?.let { rootView ->
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                    applyBottomInset(v, insets)
                }
            }
        }
    }

    /**
     * Copies the system-bar bottom inset into the pager's bottom margin, e.g. a 48 px navigation
     * bar gives a 48 px margin; the insets are returned unconsumed so children still see them.
     */
    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBar = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        (pager?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = navBar
        return insets
    }

    /**
     * Every observer is bound to viewLifecycleOwner, and the callbacks touch views, so this must
     * run after the view lookups in onActivityCreated.
     */
    private fun observeViewModels() {
        mediaInfoModel?.run {
            // The loading value directly enables or disables the swipe-back gesture.
            loading?.observe(viewLifecycleOwner) { 
                onGestureEnabledChanged(it) 
            }
        }

        materialModel.apply {
            bgDataLiveData.observe(viewLifecycleOwner) { 
                onMaterialStateChanged(it) 
            }
            playModeLiveData.observe(viewLifecycleOwner) { 
                onMaterialChanged(it) 
            }
            // Lives in the observer's closure, so each UI emission can reach the animator started
            // by the previous one.
            var animator: ValueAnimator? = null
            uiLiveData.observe(viewLifecycleOwner) { ui ->
                val start = if (ui.dimBackground) {
                    ContextCompat.getColor(requireContext(), R.color.ld)
                } else {
                    ContextCompat.getColor(requireContext(), com.android.crashx.R.color.transparent_black)
                }
                val end = if (ui.dimBackground) {
                    ContextCompat.getColor(requireContext(), com.android.crashx.R.color.transparent_black)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.ld)
                }

                // The running animator is only paused, and the new one always starts from the
                // fixed start colour rather than the current tint.
                if (animator?.isRunning == true) {
                    animator?.pause()
                }
                animator = ValueAnimator.ofObject(ArgbEvaluator(), start, end).apply {
                    duration = 350L
                    addUpdateListener { onTintAnimated(end, it) }
                    // With blur on, the shader is applied only after the 350 ms tint animation
                    // ends; with blur off it is applied at once below.
                    if (ui.blurVideoBg) {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                materialHelper.setShaderEffect(ui.blurVideoBg)
                            }
                        })
                    }
                    start()
                }

                if (!ui.blurVideoBg) {
                    materialHelper.setShaderEffect(ui.blurVideoBg)
                }
            }
        }

        mediaInfoModel?.run {
            // Each emission moves the pager to the second page.
            lyricsExists?.observe(viewLifecycleOwner) { 
                switchToSecondPage(it) 
            }
        }

        // Null media is ignored; otherwise the media becomes the more button's tag and is pushed
        // into any open sheet.
        mediaInfoModel?.selectedMedia?.observe(viewLifecycleOwner) { 
            it?.let { media -> onMediaChanged(media) }
        }
    }

    private fun onMaterialChanged(operation: PlayerOperation) {
        materialHelper.onVisibilityChanged(operation.showOperation, operation.withDismiss)
    }

    private fun onMediaChanged(media: MediaWrapper) {
        // This tag is the single source both onMoreClicked and the sheet's onCancel read the media
        // from.
        moreButton?.tag = media
        bottomSheet?.updateMedia(media)
    }

    private fun onGestureEnabledChanged(enable: Boolean) {
        swipeLayout?.setEnableGesture(enable)
    }

    private fun onMaterialStateChanged(shader: PlayerMaterialViewModel.PlayerBgDataWrap) {
        // The second argument tells the helper whether the Music page is showing.
        materialHelper.updateBackground(shader, pager?.currentItem == 0)
        applyBackground(shader.playerBgData)
    }

    /**
     * Must run after the adapter is set so indexOfTab can resolve "Lyrics"; with no adapter it
     * falls back to index 0.
     */
    private fun handleArguments() {
        val args = arguments
        if (args?.getBoolean("jump_lyric_page") == true) {
            val index = adapter?.indexOfTab("Lyrics") ?: 0
            pager?.setCurrentItem(index)
        }
        if (args?.getBoolean("adjust_speed") == true) {
            activity?.let { ctx ->
                val shared = PrefsHelper.getDefaultPrefs(ctx)
                // The speed is kept under "song_play_speed", defaulting to 1.0.
                val playSpeed = shared.getFloat("song_play_speed", 1.0F)
                showSpeedSelector(ctx, playSpeed) { result ->
                    result ?: return@showSpeedSelector
                    val audio = PlaybackProvider.getCurrentMedia()
                    shared.edit().putFloat("song_play_speed", result).apply()
                    audio ?: return@showSpeedSelector
                    MediaPlayLogger.reportDestination(
                        "speed_adjustment_succeed",
                        audio.category,
                        "play_detail",
                        audio
                    )
                }
            }
        }
    }

    private fun applyBackground(data: PlayerBgData) {
        // Any missing piece returns early, which also skips the container background update at the
        // end.
        val bgView = backgroundView ?: return
        val context = activity ?: return
        val media = PlaybackProvider.getCurrentMedia() ?: return
        // Local media hides the cover image view entirely.
        if (media.isLocalUri) {
            bgView.visibility = View.GONE
        } else {
            bgView.visibility = View.VISIBLE
            val cover = data.mp4CoverUrl
            // The video path applies only when data.type is 1 and the Music page is current.
            val isVideoPage = data.type == 1 && pager?.currentItem == 0
            if (isVideoPage) {
                val uri = materialHelper.uri
                bgView.setTag(R.id.a25, null)
                if (uri != null) {
                    loadCoverFromUri(context, uri, bgView)
                } else if (cover.isNullOrBlank()) {
                    bgView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.background_default_theme_background))
                } else {
                    bgView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.background_default_theme_background))
                    loadCoverFromUrl(context, cover, bgView)
                }
            } else {
                loadCover(context, media, bgView)
            }
        }
        // data.type 3 uses a drawable, type 2 the secondary translucent colour, and any other type
        // the tertiary one.
        if (3 == data.type) {
            background?.setBackgroundResource(R.drawable.ep)
        } else {
            background?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (2 == data.type) com.android.crashx.R.color.transparency_black_secondary else com.android.crashx.R.color.transparency_black_tertiary
                )
            )
        }
    }

    /**
     * Each call builds a new sheet and replaces the field; cancelling reopens a fresh sheet with
     * whatever media the more button then holds.
     */
    private fun showMoreSheet(media: MediaWrapper?) {
        media ?: return
        val ctx = activity as? AppCompatActivity ?: return
        refreshMaterial()
        bottomSheet = PlayerBottomSheet(
            ctx, media,
            mediaInfoModel?.isPlayListGuideAvailable(),
            mediaInfoModel?.isPlayListGuideShown()
        ).apply {
            onCancel = { showMoreSheet(moreButton?.tag as? MediaWrapper) }
        }
        bottomSheet?.show()
    }

    private fun refreshMaterial() {
        // Uses the same rule as pageChangeCallback, treating a missing pager as index 0.
        val isVideo = (pager?.currentItem ?: 0) == 0 && materialModel.isVideoBackground()
        materialModel.postPlayState(true, isVideo)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rootView = view ?: return
        val context = activity ?: return

        StatusBarUtil.setTransparentStatusBar(context)
        rootView.findViewById<View>(R.id.q9)?.let { StatusBarUtil.setStatusBarPadding(context, it) }
        setupWindowInsets()

        pager = rootView.findViewById(R.id.agj)
        moreButton = rootView.findViewById(R.id.bd)
        backgroundView = rootView.findViewById(R.id.s4)
        background = rootView.findViewById(R.id.ag4)
        tintView = rootView.findViewById(R.id.ag8)

        // The adapter must exist before handleArguments so a jump to the lyrics page can find its
        // index.
        adapter = PlayerAdapter(this, getPlayerFragments())
        pager?.adapter = adapter

        rootView.findViewById<View>(R.id.b1)?.setOnClickListener { onCloseClicked(context, it) }
        moreButton?.setOnClickListener { onMoreClicked(it) }

        handleArguments()
        observeViewModels()

        // Registered after handleArguments, so a setCurrentItem made there reaches the callback
        // only if ViewPager2 replays the current page on registration.
        pager?.registerOnPageChangeCallback(pageChangeCallback)
        requestReviewIfEligible(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The layout's root must be a SwipeBackLayout or this cast throws.
        val layout = inflater.inflate(R.layout.fm, container, false) as SwipeBackLayout
        layout.addSwipeListener(object : SwipeBackLayout.SimpleSwipeListener() {
            // A full swipe finishes the activity with no exit animation, unless it is already
            // finishing.
            override fun onFullSwipe() {
                activity?.let {
                    if (!it.isFinishing) {
                        it.finish()
                        it.overridePendingTransition(0, 0)
                    }
                }
            }
        })

        // Inflated against the swipe layout for layout params but not attached; setContentView
        // does the attaching.
        val content = LayoutInflater.from(context)
            .inflate(R.layout.jt, layout, false)
        layout.setContentView(content)
        swipeLayout = layout

        activity?.let {
            mediaInfoModel = ViewModelProvider(it).get(PlayerMediaInfoViewModel::class.java)
        }

        return layout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered in onDestroy, not onDestroyView, so the callback stays on the pager until
        // the fragment itself is destroyed.
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    private fun onTintAnimated(end: Int, it: ValueAnimator) {
        // Falls back to the end colour when the animated value is not an Int.
        tintView?.setBackgroundColor(it.animatedValue as? Int ?: end)
    }

    override fun onRealResume() {
        super.onRealResume()
        // Re-posts the play state on every real resume so the material view model matches the
        // current page.
        refreshMaterial()
    }

    private fun switchToSecondPage(it: Boolean?) {
        pager?.setCurrentItem(1)
    }

    private fun onCloseClicked(context: Activity, it: View) {
        // Finishes the activity captured when the listener was set in onActivityCreated.
        context.finish()
    }

    private fun onMoreClicked(v: View) {
        val tag = v.tag as? MediaWrapper
        showMoreSheet(tag)
    }

    override fun getScreen(): String =
        "/audio/player/"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
