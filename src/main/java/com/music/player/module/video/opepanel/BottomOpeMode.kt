/*
 * A bottom sheet that shows a VideoModePanel built from the VideoModeInfo in its arguments and
 * passes on the user's choice. newInstance stores the info under "mode_info", and createPanel
 * reads it back when the base class attaches. Each panel callback dismisses the sheet first and
 * then calls the matching listener.
 */
package com.music.player.module.video.opepanel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.NoArgFunction
import app.core.Transformer2
import app.core.UnitObject
import app.core.VideoModePanel
import com.music.player.module.video.ModeContent

class BottomOpeMode : BottomOpePanel() {
    /**
     * The listeners live only in fields, not in the arguments. After the fragment is recreated
     * they stay null until the caller sets them again.
     */
    var modeSelectListener: Transformer2<ModeContent, UnitObject>? =
        null
    var dismissListener: NoArgFunction<UnitObject>? = null
    
    override fun createPanel(activity: AppCompatActivity): OpePanel? {
        val videoModeInfo = arguments?.getParcelable<VideoModeInfo>("mode_info")
        if (videoModeInfo != null) {
            val videoModePanel = VideoModePanel(activity, videoModeInfo)
            videoModePanel.modeClickCallback = { modeContent ->
                dismissAllowingStateLoss()
                modeSelectListener?.invoke(modeContent)
            }
            videoModePanel.panelClickCallback = {
                dismissAllowingStateLoss()
                dismissListener?.invoke()
            }
            return videoModePanel
        } else {
            // Without mode info there is no panel, and the base class then dismisses the sheet in
            // onCreateView.
            return null
        }
    }

    companion object {
        fun newInstance(videoModeInfo: VideoModeInfo): BottomOpeMode {
            val bottomOpeMode = BottomOpeMode()
            val bundle = Bundle()
            bundle.putParcelable("mode_info", videoModeInfo)
            bottomOpeMode.arguments = bundle
            return bottomOpeMode
        }
    }
}
