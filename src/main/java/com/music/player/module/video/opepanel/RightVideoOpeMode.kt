/*
 * Right-side panel whose content is the pendingTask of the activity-scoped
 * VideoOperationViewModel, so it is shared across that activity.
 */
package com.music.player.module.video.opepanel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class RightVideoOpeMode : RightOpePanel() {

    override fun createPanel(activity: AppCompatActivity): OpePanel? {
        val model = ViewModelProvider(activity).get(VideoOperationViewModel::class.java)
        return model.pendingTask
    }
}
