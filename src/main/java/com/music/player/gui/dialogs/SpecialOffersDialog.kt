/*
 * Shows a small dialog with no title bar and a transparent window background, holding a title, a
 * description and a close control. The texts come from the fragment arguments written by
 * newInstance, with string resources as the fallback. onCreateView inflates the layout and keeps
 * the two text views. onActivityCreated then fills them and sizes the window, and the close
 * control dismisses the dialog.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.core.DisplayUtil
import com.music.v4.gui.base.BaseDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

class SpecialOffersDialog : BaseDialogFragment() {

    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView = inflater.inflate(R.layout.eg, container, false)
        titleView = rootView.findViewById(R.id.aex)
        descriptionView = rootView.findViewById(R.id.aem)
        // Dismissing with state loss allowed means a tap made after the host has saved its state
        // does not throw.
        rootView.findViewById<View>(R.id.a08).setOnClickListener { dismissAllowingStateLoss() }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing arguments bundle, a missing key or a null stored by newInstance all fall back
        // to the string resource, and the same holds for the description below.
        titleView?.text = arguments?.getString(KEY_TITLE) ?: getString(R.string.a52)
        descriptionView?.text = arguments?.getString(KEY_DESC) ?: getString(R.string.a51)
        dialog?.window?.let {
            // Width is the smaller of the screen width less 40 dp and 320 dp; for example, a 900
            // px screen where 40 dp is 120 px and 320 dp is 960 px gives min(780, 960) = 780.
            val width = minOf(DisplayUtil.screenWidth(activity) - DisplayUtil.dpToPx(activity, 40f), DisplayUtil.dpToPx(activity, 320f))
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_DESC = "key_desc"

        fun newInstance(title: String?, desc: String?): SpecialOffersDialog {
            return SpecialOffersDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DESC, desc)
                }
            }
        }
    }
}
