/*
 * A bottom sheet that shows the pendingTask panel held by the activity-scoped
 * VideoOperationViewModel. If that panel is null, the base class dismisses the sheet.
 */
package com.music.player.module.video.opepanel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class BottomVideoOpeMode : BottomOpePanel() {
    override fun createPanel(activity: AppCompatActivity): OpePanel? {
        val viewModel = ViewModelProvider(activity).get(VideoOperationViewModel::class.java)
        return viewModel.pendingTask
    }
}
