/*
 * Shows a full-width notice pinned to the top of the screen, with a message and up to two buttons.
 * newInstance turns string resources into text and hands it, with the callbacks, to the secondary
 * constructor. That constructor stores the texts in the arguments and the callbacks in fields.
 * onCreateView binds the message, hides any button whose text is null or empty, and makes each
 * shown button run its callback and then dismiss. onActivityCreated then sizes and places the
 * window.
 */
package com.music.player.gui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.core.AppContext
import com.music.player.databinding.NotificationDialogLayoutBinding
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 通知内容提示对话框
 */
class NotificationDialog() : DialogFragment() {

    // The texts are kept in the arguments, so a dialog re-created by the fragment manager shows them again.
    private val message get() = requireArguments().getString("message")
    private val positiveText get() = requireArguments().getString("positive_text")
    private val negativeText get() = requireArguments().getString("negative_text")
    /**
     * Held only in a field, so a dialog re-created from its arguments shows the buttons with this
     * left null, and a tap then only dismisses.
     */
    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null

    /**
     * Used by newInstance; the no-argument primary constructor is the one used when the fragment
     * is re-created.
     */
    constructor(
        message: String, positiveText: String?, positiveCallback: (() -> Unit)?, negativeText: String?, negativeCallback: (() -> Unit)?
    ) : this() {
        arguments = Bundle().apply {
            putString("message", message)
            putString("positive_text", positiveText)
            putString("negative_text", negativeText)
        }
        this.positiveCallback = positiveCallback
        this.negativeCallback = negativeCallback
    }

    companion object {
        fun newInstance(
            @StringRes messageRes: Int,
            @StringRes positiveRes: Int?,
            positiveCallback: (() -> Unit)?,
            @StringRes negativeRes: Int?,
            negativeCallback: (() -> Unit)?
        ): NotificationDialog {
            val appContext = AppContext.get()
            // A null or non-positive id gives null text, which hides that button. For example,
            // negativeRes 0 leaves tvNegative gone.
            val positiveText = if (positiveRes != null && positiveRes > 0) {
                appContext.getString(positiveRes)
            } else {
                null
            }
            val negativeText = if (negativeRes != null && negativeRes > 0) {
                appContext.getString(negativeRes)
            } else {
                null
            }
            // The message is resolved through the application context, not the hosting activity.
            return NotificationDialog(appContext.getString(messageRes), positiveText, positiveCallback, negativeText, negativeCallback)

        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: NotificationDialogLayoutBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window width matches the parent and the height wraps the content, with gravity at
        // the top.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.TOP)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Cancelling by an outside touch or back runs neither callback.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = NotificationDialogLayoutBinding.inflate(inflater, container, false)
        binding.firstTextView.text = message
        if (positiveText.isNullOrEmpty()) {
            binding.tvPositive.visibility = View.GONE
        } else {
            binding.tvPositive.text = positiveText
            binding.tvPositive.setOnClickListener {
                positiveCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
        if (negativeText.isNullOrEmpty()) {
            binding.tvNegative.visibility = View.GONE
        } else {
            binding.tvNegative.text = negativeText
            binding.tvNegative.setOnClickListener {
                negativeCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with the custom style R.style.rt instead of the default dialog
        // theme.
        return Dialog(requireContext(), R.style.rt)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
