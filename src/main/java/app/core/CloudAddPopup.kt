/*
 * Popup window with three add options; layoutId names its layout resource and bindView attaches
 * one click listener to each option view. Every click passes the context and a numeric code to the
 * view model's handleAddAction, then dismisses the popup.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.TextView
import com.music.player.drive.viewmodel.CloudDriveViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class CloudAddPopup(context : Context , private val viewModel: CloudDriveViewModel) : BasePopupWindow(context) {
    override fun layoutId(): Int = R.layout.eq

    override fun bindView(view : View) {
        val folder = view.findViewById<TextView>(R.id.abv)
        val upload = view.findViewById<TextView>(R.id.acs)
        view.findViewById<TextView>(R.id.af1).setOnClickListener {
            onFirstOptionClicked(it)
        }
        folder.setOnClickListener {
            onSecondOptionClicked(it)
        }
        upload.setOnClickListener {
            onThirdOptionClicked(it)
        }
    }


    private fun onFirstOptionClicked(view : View) {
        // Code 1 belongs to the first option view; the folder and upload views send 2 and 3.
        viewModel.handleAddAction(context, 1)
        dismiss()
    }
    private fun onSecondOptionClicked(view : View) {
        viewModel.handleAddAction(context, 2)
        dismiss()
    }

    private fun onThirdOptionClicked(view : View) {
        viewModel.handleAddAction(context, 3)
        dismiss()
    }
}
