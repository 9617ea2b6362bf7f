/*
 * A Dismissible that shows a settings guide by starting SettingsGuideActivity and always reports
 * success. dismiss asks that activity to finish by sending a broadcast.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.music.player.module.guide.SettingsGuideActivity

class SettingsGuideDialog(
    private val context: Context,
    private val title: String,
    private val subTitle: String,
    private val layoutId: Int,
    private val param: WindowManager.LayoutParams,
    private val reportBuilder: Bundle?
) : Dismissible {

    override fun show(): Boolean {
        SettingsGuideActivity.start(context, title, subTitle, layoutId, param, reportBuilder)
        return true
    }

    override fun dismiss() {
        SettingsGuideActivity.sendFinishBroadcast(context)
    }
}
