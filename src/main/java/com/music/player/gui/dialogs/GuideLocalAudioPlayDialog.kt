/*
 * Shows a non-cancelable dialog whose message is a plural string built from an audio count that
 * newInstance stores in the fragment arguments. onCreateView inflates the layout, keeps the
 * message view and routes both buttons to onClick. onActivityCreated then fills the message from
 * the stored count, sends an exposure event and sizes the window. Clicking R.id.ad_ runs the
 * callback from setOnPlayAllListener, dismisses and logs the count, while R.id.ac3 only dismisses.
 */
package com.music.player.gui.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.core.AnalyticsEvent
import app.core.DisplayUtil
import com.music.player.log.PlaylistLogger
import com.music.v4.gui.base.BaseDialogFragment
import kotlin.math.min
import music.download.free.muiscplayer.offline.mp3player.R

class GuideLocalAudioPlayDialog : BaseDialogFragment(), View.OnClickListener {
    private var messageView: TextView? = null
    private var playAllListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    companion object {
        /**
         * The count goes into the arguments Bundle rather than a field, so the fragment framework
         * restores it when the dialog is recreated.
         */
        fun newInstance(audioSize: Int): GuideLocalAudioPlayDialog {
            val fragment = GuideLocalAudioPlayDialog()
            val bundle = Bundle()
            bundle.putInt("key_audio_size", audioSize)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments give 0, which is used both as the plural quantity and as the format
        // argument.
        val audioSize = arguments?.getInt("key_audio_size") ?: 0
        // messageView is assigned in onCreateView, which runs earlier in the lifecycle, and the
        // text falls back to an empty string when the fragment has no activity.
        messageView?.text = activity?.resources?.getQuantityString(R.plurals.n, audioSize, audioSize) ?: ""
        AnalyticsEvent().setEventName("Exposure").setAction("scan_end_ask_popup").putParam("playlist_count", audioSize).send()

        // Screen width minus a 40dp margin, capped at 320dp
        dialog?.window?.let {
            // For example, at 2 px per dp on an 800 px (400dp) screen: width = 800 - 80 = 720, max
            // = 640, so the window is 640 px wide.
            val width = DisplayUtil.screenWidth(activity) - DisplayUtil.dpToPx(activity, 40.0f)
            val maxWidth = DisplayUtil.dpToPx(activity, 320.0f)
            it.setLayout(min(width, maxWidth), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ad_ -> {
                // With no listener set, the click still dismisses and logs.
                playAllListener?.invoke()
                dismissAllowingStateLoss()
                // Reads the count again from the arguments, with 0 when they are absent.
                PlaylistLogger.reportWithBanner("click_play_all", "scan_end_ask_popup", null, null, arguments?.getInt("key_audio_size") ?: 0)
            }
            R.id.ac3 -> {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature must be requested before content is added, which is why this runs
        // before the view is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        
        val view = inflater.inflate(R.layout.e2, container, false)
        messageView = view.findViewById(R.id.aex)
        view.findViewById<View>(R.id.ad_).setOnClickListener(this)
        view.findViewById<View>(R.id.ac3).setOnClickListener(this)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * Kept only in a field, so a recreated dialog has no listener until the caller sets it again.
     */
    fun setOnPlayAllListener(listener: (() -> Unit)?) {
        playAllListener = listener
    }


}
