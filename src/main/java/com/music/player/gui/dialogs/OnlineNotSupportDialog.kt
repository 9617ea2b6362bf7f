/*
 * Shows a small prompt with a positive action and a close button. onCreateView inflates the layout
 * and keeps both buttons. onActivityCreated runs after it, wires the buttons and sizes the window.
 * The positive callback comes from setPositiveCallback and runs before the dismiss.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.core.DisplayUtil
import com.music.v4.gui.base.BaseDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R
import kotlin.math.min

class OnlineNotSupportDialog : BaseDialogFragment() {

    /**
     * Held only in memory; while it is null, the positive button just dismisses.
     */
    private var positiveCallback: (() -> Unit)? = null

    fun setPositiveCallback(callback: (() -> Unit)?) {
        positiveCallback = callback
    }

    private var positiveView: AppCompatTextView? = null
    private var closeView: AppCompatTextView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both views were assigned in onCreateView, which runs before this, so the listeners
        // attach here.
        positiveView?.setOnClickListener {
            positiveCallback?.invoke()
            dismissAllowingStateLoss()
        }
        closeView?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The width is the screen width minus 40dp, capped at 320dp. With a 1080px screen at
        // density 2.625, that is about min(975, 840), or 840px.
        dialog?.window?.let {
            it.setLayout(
                // 宽度尽量占满手机屏幕
                min((DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 40f)), DisplayUtil.dpToPx(activity, 320f)), WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.e8, container, false)
        positiveView = view.findViewById(R.id.a1x)
        closeView = view.findViewById(R.id.zn)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): OnlineNotSupportDialog {
            return OnlineNotSupportDialog()
        }
    }

}
