package com.music.player.module.video

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.core.showDialog
import com.alvatix.exoplayer.impl.TrackInfo
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.module.base.util.showSpeedSelector
import com.music.player.module.video.opepanel.BottomOpeMode
import com.music.player.module.video.opepanel.BottomVideoOpePanel
import com.music.player.module.video.opepanel.RightVideoOpePanel
import com.music.player.module.video.opepanel.VideoModeInfo
import com.music.player.module.video.opepanel.VideoOpePanel
import com.music.player.module.video.opepanel.VideoOperationViewModel

/**
 * Shows the operation panel of the video player: a bottom sheet in portrait, a panel on the right
 * in landscape. After a rotation a shown panel is reopened in the form of the new orientation.
 * The panel's rows come from the activity's VideoOperationViewModel; a row that publishes a mode
 * list (speed, audio track, play mode) opens it in its own sheet, and the chosen mode is applied.
 */
class VideoOpePanelManager(private val activity: AppCompatActivity) {

    private var panel: DialogFragment? = null
    private val model = ViewModelProvider(activity)[VideoOperationViewModel::class.java]

    init {
        model.modeInfoLiveData.observe(activity) { showMode(it) }
    }

    private fun showMode(info: VideoModeInfo) {
        panel?.dismissAllowingStateLoss()
        if (info.tag == "speed") {
            showSpeedSelector(activity, null) {}
            return
        }
        activity.showDialog(BottomOpeMode.newInstance(info).apply {
            modeSelectListener = {
                // the engine turns the audio off for an empty track id
                if (info.id == 2) PlaybackProvider.setAudioTrack(if (it.id == TrackInfo.DISABLED.trackId) "" else it.id)
                else PlaybackProvider.setRepeatType(it.id.toInt())
            }
        }, info.tag)
    }

    /** Picks up a panel the fragment manager restored after the activity was recreated. */
    fun attach(activity: AppCompatActivity) {
        panel = activity.supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment
    }

    fun show(activity: AppCompatActivity) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return
        panel?.dismissAllowingStateLoss()
        model.panel = VideoOpePanel(activity, model)
        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val next: DialogFragment = if (landscape) RightVideoOpePanel() else BottomVideoOpePanel()
        next.show(manager, TAG)
        panel = next
    }

    fun onConfigChanged() {
        val shown = panel ?: return
        if (shown.isAdded) {
            show(activity)
        } else {
            panel = null
        }
    }

    private companion object {
        const val TAG = "video_ope_panel"
    }
}
