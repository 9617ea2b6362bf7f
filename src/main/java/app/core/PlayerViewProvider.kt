package app.core

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Gives a PlayPosView the page it shows (rootView) and the control views inside it, looked up
 * by id on each call. Subclasses give the player panel; a page without cover or touch overlay
 * overrides getCoverView or getOverlayView to return null.
 */
abstract class PlayerViewProvider(val rootView: View) : PlayerViewSource {

    abstract fun getPlayerView(): PlayerPanelView

    /** Shade over the video that comes and goes with the controls. */
    open fun getCoverView(): ImageView? = rootView.findViewById(R.id.play_pos_cover)

    open fun getOverlayView(): View? = rootView.findViewById(R.id.play_pos_touch_overlay)

    override fun getPanelView(): PlayerPanelView = getPlayerView()

    override fun getTouchOverlay(): View? = getOverlayView()

    override fun getHideableViews(): List<View> = listOfNotNull(getCoverView())

    override fun getDurationView(): TextView? = rootView.findViewById(R.id.play_pos_duration)

    override fun getCurrentTimeView(): TextView? = rootView.findViewById(R.id.play_pos_current_time)

    override fun getTitleView(): TextView? = rootView.findViewById(R.id.play_pos_title)

    override fun getProgressBar(): SeekBar? = rootView.findViewById(R.id.play_pos_progress)

    override fun getPlayButton(): ImageView? = rootView.findViewById(R.id.play_pos_play)

    override fun getAudioPlayButton(): ImageView? = rootView.findViewById(R.id.play_pos_next)

    override fun getVideoPlayButton(): ImageView? = rootView.findViewById(R.id.play_pos_previous)

    override fun getFullScreenButton(): ImageView? = rootView.findViewById(R.id.play_pos_full_screen)

    override fun getExpandButton(): ImageView? = rootView.findViewById(R.id.play_pos_expand)

    override fun getLockButton(): ImageView? = rootView.findViewById(R.id.play_pos_lock)

    override fun getGuideStub(): ViewStub? = rootView.findViewById(R.id.play_pos_guide_stub)

    override fun getControlsStub(): ViewStub? = rootView.findViewById(R.id.play_pos_controls_stub)
}
