package com.music.player.module.video

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.music.player.module.video.opepanel.BottomVideoOpePanel
import com.music.player.module.video.opepanel.RightVideoOpePanel

/**
 * Shows the operation panel of the video player: a bottom sheet in portrait, a panel on the right
 * in landscape. After a rotation a shown panel is reopened in the form of the new orientation.
 */
class VideoOpePanelManager(private val activity: AppCompatActivity) {

    private var panel: DialogFragment? = null

    /** Picks up a panel the fragment manager restored after the activity was recreated. */
    fun attach(activity: AppCompatActivity) {
        panel = activity.supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment
    }

    fun show(activity: AppCompatActivity) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return
        panel?.dismissAllowingStateLoss()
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
