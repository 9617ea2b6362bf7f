/*
 * Confirmation dialog with cancel and confirm buttons: confirm runs an optional callback and then
 * dismisses, while cancel only dismisses. onCreateView finds the two buttons, and
 * onActivityCreated wires their listeners and sizes the window, so the views exist before
 * listeners are attached. The callback must be set before the user taps confirm.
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

import com.music.v4.gui.base.BaseDialogFragment

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.DisplayUtil

class QuitEditThemeDialog : BaseDialogFragment() {
    private var cancelView: AppCompatTextView? = null
    private var confirmView: AppCompatTextView? = null
    /**
     * When this is null, confirm only dismisses the dialog.
     */
    private var onConfirmCallback: (() -> Unit)? = null
    fun setOnConfirmCallback(callback: (() -> Unit)?) {
        onConfirmCallback = callback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cancelView?.setOnClickListener { onCancelClick() }
        confirmView?.setOnClickListener { onConfirmClick() }
        // The width is the smaller of the screen width minus 40dp and 320dp; a 360dp screen gives
        // 320dp and a 300dp screen gives 260dp, and the height wraps the content.
        dialog?.window?.setLayout(minOf(DisplayUtil.getScreenWidth(
            activity) - DisplayUtil.dpToPx(activity, 40f),
            DisplayUtil.dpToPx(activity, 320f)),
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.ei, container, false).apply {
            cancelView = findViewById(R.id.a1x)
            confirmView = findViewById(R.id.zn)
        }
    }

    private fun onConfirmClick() {
        // The callback runs before dismissal, while the dialog is still attached.
        onConfirmCallback?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick() {
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Takes no arguments; the caller sets the callback afterwards with setOnConfirmCallback.
         */
        fun newInstance() = QuitEditThemeDialog()
    }
}
