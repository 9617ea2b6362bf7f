/*
 * Shows a bottom sheet asking for document file permission and passes the user's choice to a
 * PermissionActionListener. Grant and hide each notify the listener, mark that an action was taken
 * and dismiss; every dismissal then calls onDismissed with that mark. setListener and setSourceTag
 * should be called before the sheet is shown, because onViewCreated already logs with sourceTag. A
 * counter stored in the "permission_config" preferences decides whether the hide option appears.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.databinding.DialogPlayingErrorPermissionBinding
import com.music.player.log.PermissionLogger
import com.music.v4.gui.base.BaseBottomSheetDialogFragment

import app.core.AnalyticsEvent
import app.core.AppContext
import app.core.PrefsHelper

class PlayingErrorPermissionDialog : BaseBottomSheetDialogFragment() {
    companion object

    private lateinit var binding: DialogPlayingErrorPermissionBinding
    private var listener: PermissionActionListener? = null
    private var sourceTag: String? = null
    /**
     * Set before each dismiss call so that onDismiss reports true; closing by back press or an
     * outside tap leaves it false.
     */
    private var isActionTaken = false

    interface PermissionActionListener {
        fun onGranted()
        fun onHidden()
        fun onDismissed(isActionTaken: Boolean)
    }

    fun setListener(listener: PermissionActionListener) {
        this.listener = listener
    }

    private fun logEvent(name: String) {
        // sourceTag may still be null when no tag was set.
        PermissionLogger.reportPermissionWithSource(name, "document_file_permission", sourceTag)
    }

    private fun trackExposure() {
        AnalyticsEvent.create().setEventName("Exposure").setValue("document_file_permission_request_popup_hide_song").send()
    }

    private fun trackHideClick() {
        AnalyticsEvent.create().setEventName("Click").setValue("document_file_permission_request_popup_hide_song").send()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPlayingErrorPermissionBinding.inflate(inflater)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return (binding.root)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Nothing is reported when no listener was set.
        listener?.onDismissed(isActionTaken)
    }

    private fun onGrantClick() {
        listener?.onGranted()
        logEvent("permission_granted")
        isActionTaken = true
        dismissAllowingStateLoss()
    }

    private fun onHideClick() {
        listener?.onHidden()
        trackHideClick()
        isActionTaken = true
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("permission_request")
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The parent of the binding root is the bottom sheet container; forcing it expanded shows
        // the full content without dragging.
        BottomSheetBehavior.from(binding.root.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        binding.setClickListener { onGrantClick() }
        // The hide option appears only after the request has been shown three times.
        var count = getPermissionPrefs().getInt("folder_permission_exposure_count", 0)
        // Example: the first three showings raise the counter from 0 to 3, and the fourth showing
        // reveals the hide option.
        if (count >= 3) {
            binding.textView3.visibility = View.VISIBLE
            binding.textView3.setOnClickListener { onHideClick() }
            trackExposure()
        } else {
            // The counter is only written while below 3, so once the hide option appears it stays
            // at 3.
            count++
            getPermissionPrefs().edit().putInt("folder_permission_exposure_count", count).apply()
        }
    }

    private fun getPermissionPrefs() = PrefsHelper.getPrefs(AppContext.getContext(), "permission_config")

    fun setSourceTag(tag: String?) {
        sourceTag = tag
    }


}
