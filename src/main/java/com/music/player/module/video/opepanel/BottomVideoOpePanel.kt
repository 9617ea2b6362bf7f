/*
 * A bottom sheet that shows the panel field of the activity-scoped VideoOperationViewModel. If the
 * field is null when the sheet attaches, the sheet dismisses itself.
 */
package com.music.player.module.video.opepanel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class BottomVideoOpePanel : BottomOpePanel() {

    override fun createPanel(activity: AppCompatActivity): OpePanel? {
        val viewModel = ViewModelProvider(activity).get(VideoOperationViewModel::class.java)
        return viewModel.panel
    }
}
