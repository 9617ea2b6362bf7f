/*
 * Asks for a playlist name and reports it through a StringCallback: the trimmed name on confirm,
 * null on cancel. Each text change reruns validateInput, which enables or disables the confirm
 * button and sets the field error. newInstance stores a flag in the arguments. On confirm, the
 * flag decides whether MediaLibraryManager is asked if the name already exists. A taken name shows
 * a toast and leaves the dialog open.
 */
package com.music.player.gui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.core.KeyboardUtils
import app.core.StringCallback
import com.google.android.material.textfield.TextInputLayout
import com.music.player.media.MediaLibraryManager
import com.music.v4.gui.base.BaseDialogFragment
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class CreatePlaylistDialog : BaseDialogFragment() {
    private var callback: StringCallback? = null
    lateinit var mEditText: EditText
    private var inputLayout: TextInputLayout? = null
    private var confirmButton: TextView? = null

    /**
     * A transparent window background lets the inflated layout draw its own shape with no title
     * bar.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dw, container)

        confirmButton = view.findViewById(R.id.jn)
        val cancelButton = view.findViewById<TextView>(R.id.jl)
        mEditText = view.findViewById(R.id.kx)
        inputLayout = view.findViewById(R.id.jm)

        // The click listeners hand this dialog to the companion functions, which read mEditText
        // and callback from it.
        confirmButton?.setOnClickListener { onConfirmClick(this, it) }
        cancelButton.setOnClickListener { onCancelClick(this, it) }
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { this@CreatePlaylistDialog.validateInput(s ?: "") }
        })
        // Validates the starting text once, so the confirm button is disabled before any typing
        // when the field starts empty.
        validateInput(mEditText.text.toString())
        dialog?.setCanceledOnTouchOutside(false)
        KeyboardUtils.show(mEditText)

        return view
    }

    /**
     * Checks the raw, untrimmed text, so edge spaces count toward the limit. Examples: "" and "
     * " are blank, so the button is disabled. "Rock" (length 4) enables it. At 201 characters the
     * button is disabled and the error is set to an empty string.
     */
    private fun validateInput(s: CharSequence) {
        confirmButton?.let {
            it.isEnabled = !s.isBlank() && s.length in 1..200
        }
        inputLayout?.let {
            val len = s.length
            it.error = if (len >= 0 && len < 201) null else ""
        }
    }

    fun setCallback(callback: StringCallback) {
        this.callback = callback
    }

    companion object {
        /**
         * Passing false skips the duplicate-name check when confirming.
         */
        fun newInstance(checkPlaylist: Boolean): CreatePlaylistDialog {
            val dialog = CreatePlaylistDialog()
            val b = Bundle()
            b.putBoolean("check_playlist", checkPlaylist)
            dialog.arguments = b
            return dialog
        }

        /**
         * The name is trimmed before both the lookup and the callback, so " Rock " is checked and
         * returned as "Rock". The keyboard is hidden even when a duplicate keeps the dialog open.
         */
        private fun onConfirmClick(dialog: CreatePlaylistDialog, v: View) {
            val name = dialog.mEditText.text.toString().trim()
            KeyboardUtils.hide(dialog.mEditText)
            // Duplicate names are rejected unless the caller turned the check off
            if ((dialog.arguments == null || dialog.arguments!!.getBoolean("check_playlist", true))
                    && MediaLibraryManager.getInstance().hasPlaylist(name)) {
                ToastUtil.showToast(R.string.zo)
            } else {
                dialog.callback?.onResult(name)
                dialog.dismissAllowingStateLoss()
            }
        }

        /**
         * Cancel reports null, so callers can tell it apart from a confirmed name.
         */
        private fun onCancelClick(dialog: CreatePlaylistDialog, v: View) {
            KeyboardUtils.hide(dialog.mEditText)
            dialog.callback?.onResult(null)
            dialog.dismissAllowingStateLoss()
        }
    }
}
