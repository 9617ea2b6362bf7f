/*
 * Shows a dialog offering to upload the media passed to newInstance to drive storage. onCreateView
 * reads the media back from the arguments, and onStart applies the window layout each time the
 * dialog starts. Both buttons dismiss the dialog first. Upload then opens the drive screen with
 * the media, and cancel runs the listener given to setOnConfirmListener.
 */
package com.music.player.gui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.core.DriveUtils
import app.core.NoArgFunction
import com.music.player.databinding.DialogUploadSongsBinding
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.setDialogLayout
import com.music.v4.gui.base.BaseDialogFragment

class UploadSongsTipsDialog : BaseDialogFragment() {

    private lateinit var binding: DialogUploadSongsBinding
    /**
     * Held only in this field, so it must be set on each new instance and is absent from one the
     * system recreates.
     */
    private var onConfirmListener: NoArgFunction<Unit>? = null
    private var media: MediaWrapper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogUploadSongsBinding.inflate(inflater)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Null when no arguments or no media were supplied, in which case the upload call receives
        // null.
        media = arguments?.getParcelable("media_info")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            dialog?.let { dialog -> it.setDialogLayout(dialog) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also {
            it.setUploadClickListener { v: View ->
                dismissAllowingStateLoss()
                activity?.let { activity -> DriveUtils.openDriveMultiple(activity, 1, "delete_popup", media) }
            }

            it.setCancelClickListener { v ->
                dismissAllowingStateLoss()
                // The cancel button, not the upload button, is the one that runs this listener.
                onConfirmListener?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnConfirmListener(confirmCallback: NoArgFunction<Unit>?) {
        onConfirmListener = confirmCallback
    }

    companion object {
        fun newInstance(media: MediaWrapper): UploadSongsTipsDialog {
            return UploadSongsTipsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("media_info", media)
                }
            }
        }
    }
}
