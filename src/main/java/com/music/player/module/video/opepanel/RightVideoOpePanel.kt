/*
 * Right-side panel showing the panel field of the activity-scoped VideoOperationViewModel; null
 * there makes the dialog dismiss itself.
 */
package com.music.player.module.video.opepanel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class RightVideoOpePanel : RightOpePanel() {

    override fun createPanel(activity: AppCompatActivity): OpePanel? {
        val model = ViewModelProvider(activity).get(VideoOperationViewModel::class.java)
        return model.panel
    }
}
