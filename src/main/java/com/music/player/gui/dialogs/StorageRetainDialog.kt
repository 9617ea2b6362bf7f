/*
 * Shows a bottom sheet asking the user for storage access, opened fully expanded on a transparent
 * background. When the view is created, the sheet wires its button to close itself and start the
 * permission request. It also logs that it was shown, together with the route the request would
 * take.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.core.PermissionHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.databinding.DialogStorageRetainBinding
import com.music.player.log.PermissionLogger
import com.music.v4.gui.base.BaseBottomSheetDialogFragment

class StorageRetainDialog : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogStorageRetainBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogStorageRetainBinding.inflate(inflater)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(binding.root.parent as View).state = BottomSheetBehavior.STATE_EXPANDED

        // Without an activity there is nothing to request the permission from, so the sheet closes
        // at once and nothing is logged.
        val activity = activity
        if (activity == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.setClickListener { v: View ->
            dismissAllowingStateLoss()
            // Dismissing first removes the sheet before the permission flow starts, and the tag
            // names this sheet as the source of the request.
            PermissionHelper.requestStoragePermission(activity, "permission_request_retain_popup")
        }

        // The exposure is logged as "system" when shouldRequestStoragePermission returns true and
        // as "settings" otherwise.
        val shouldRequestFromSystem = PermissionHelper.shouldRequestStoragePermission(activity)
        PermissionLogger.reportPermission("retain_pop_exposure", "android.permission.READ_EXTERNAL_STORAGE", if (shouldRequestFromSystem) "system" else "settings")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): StorageRetainDialog {
            return StorageRetainDialog()
        }
    }
}
