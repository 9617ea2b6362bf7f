/*
 * Shows a confirmation dialog with an image taken from KaraOkConfig and two text buttons. The host
 * sets confirmListener and cancelListener before showing it. onCreateView inflates the layout,
 * loads the image and binds the clicks; each button runs its callback and then dismisses the
 * dialog.
 */
package com.music.player.feature.karaok

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import app.core.GlideProvider
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

class KaraOkConfirmDialog : BaseDialogFragment() {

    /**
     * These callbacks are plain fields and are not saved in the arguments or state, so after the
     * fragment is recreated they are null and the buttons only dismiss.
     */
    var confirmListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is requested here, before the dialog sets its content from the view
        // this method returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.color.ld)
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val root = inflater.inflate(R.layout.e4, container, false)
        loadConfirmImage(root)
        bindClickListeners(root)
        return root
    }

    /**
     * Nothing is loaded when root is null or has no R.id.jj view; otherwise Glide loads into the
     * view using the view's own context.
     */
    private fun loadConfirmImage(root: View?) {
        // Load the confirmation image from config
        root?.findViewById<LPImageView>(R.id.jj)?.let { imageView ->
            GlideProvider.with(imageView.context).load(KaraOkConfig.instance.confirmDialogImg).into(imageView)
        }
    }

    private fun bindClickListeners(root: View?) {
        root?.findViewById<AppCompatTextView>(R.id.jh)?.setOnClickListener {
            // The callback runs before dismiss, so it acts while the dialog is still showing;
            // cancel follows the same order.
            confirmListener?.invoke()
            dialog?.dismiss()
        }
        root?.findViewById<AppCompatTextView>(R.id.jf)?.setOnClickListener {
            cancelListener?.invoke()
            dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
