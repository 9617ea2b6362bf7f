/*
 * Shows a dialog whose title, confirm text and close-button visibility depend on a type (0, 1 or
 * 2), which newInstance stores with a source string that is passed to every report. onCreateView
 * inflates the layout and caches the three text views. onActivityCreated then configures them for
 * the type, sends an exposure report, attaches click handlers and sizes the window. A confirm
 * click runs the confirm callback only for type 1, and both buttons report a click before
 * dismissing.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import app.core.DisplayUtil
import app.core.DownloadReporter
import com.music.player.config.OnlineContentConfig
import com.music.v4.gui.base.BaseDialogFragment
import kotlin.math.min
import music.download.free.muiscplayer.offline.mp3player.R

class LMFOfflineDialog : BaseDialogFragment() {
    private var titleView: AppCompatTextView? = null
    private var confirmView: AppCompatTextView? = null
    private var closeView: AppCompatTextView? = null
    private var confirmListener: (() -> Unit)? = null

    companion object {
        /**
         * source may be null and is forwarded unchanged to DownloadReporter.
         */
        fun newInstance(type: Int, source: String?): LMFOfflineDialog {
            val fragment = LMFOfflineDialog()
            val bundle = Bundle()
            bundle.putInt("key_type", type)
            bundle.putString("position_source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Any type other than 1, including 2, takes the else branch and reports the download-popup
     * close event without calling the listener.
     */
    private fun onConfirmClick(type: Int, source: String?, view: View) {
        if (type == 1) {
            confirmListener?.invoke()
            DownloadReporter.reportClick("unavailable_song_forbid_play_popup_online", source)
        } else {
            DownloadReporter.reportClick("unavailable_song_forbid_download_popup_close", source)
        }
        // Dismissal follows the report on every path.
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(source: String?, view: View) {
        // Types 0 and 2 hide the close view, so this handler is reachable in type 1 or when an
        // unknown type leaves the layout's own visibility.
        DownloadReporter.reportClick("unavailable_song_forbid_play_popup_close", source)
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments give type 0.
        val type = arguments?.getInt("key_type", 0) ?: 0
        val source = arguments?.getString("position_source")

        // A type outside 0..2 matches no branch, so the layout's default texts and visibility stay
        // and no exposure is sent, but the click handlers below are still attached.
        when (type) {
            0 -> {
                titleView?.text = getString(R.string.rs)
                confirmView?.text = getString(R.string.ph)
                closeView?.visibility = View.GONE
                DownloadReporter.reportExposure("unavailable_song_forbid_download_popup", source)
            }
            1 -> {
                titleView?.text = getString(R.string.rt)
                // When online play is disabled, type 1 hides the confirm view and leaves only the
                // close view.
                val playEnable = OnlineContentConfig.isCopyrightOnlinePlayEnabled
                confirmView?.text = getString(R.string.yl)
                confirmView?.visibility = if (playEnable) View.VISIBLE else View.GONE
                closeView?.visibility = View.VISIBLE
                DownloadReporter.reportExposure("unavailable_song_forbid_play_popup", source)
            }
            2 -> {
                titleView?.text = getString(R.string.rt)
                confirmView?.text = getString(R.string.ph)
                closeView?.visibility = View.GONE
                DownloadReporter.reportExposure("unavailable_song_forbid_play_popup", source)
            }
        }

        // The lambdas capture the type and source read above, so the click handlers never read the
        // arguments again.
        confirmView?.setOnClickListener { v -> onConfirmClick(type, source, v) }
        closeView?.setOnClickListener { v -> onCloseClick(source, v) }

        // Screen width minus a 40dp margin, capped at 320dp
        dialog?.window?.let {
            // For example, at 3 px per dp on a 1080 px (360dp) screen: width = 1080 - 120 = 960
            // and max = 960, so the window is 960 px wide.
            val width = DisplayUtil.screenWidth(activity) - DisplayUtil.dpToPx(activity, 40.0f)
            val maxWidth = DisplayUtil.dpToPx(activity, 320.0f)
            it.setLayout(min(width, maxWidth), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The no-title feature is requested before the view is inflated and returned, as window
        // features must precede content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.e6, container, false)
        titleView = view.findViewById(R.id.aem)
        confirmView = view.findViewById(R.id.a1x)
        closeView = view.findViewById(R.id.zn)
        return view
    }



    /**
     * The listener is only invoked by a confirm click in type 1, and it is held in a field that is
     * not restored after recreation.
     */
    fun setOnConfirmListener(listener: (() -> Unit)?) {
        confirmListener = listener
    }


}
