/*
 * Shows a bottom sheet with two tappable rows that each close the sheet and then run a callback
 * supplied by the caller. Callbacks must be set through the setters before the sheet is shown, and
 * they are cleared when the view is destroyed. Both the dialog window and the sheet's parent
 * container are made transparent, so only the inflated layout is visible.
 */
package com.music.player.module.imagecrop

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

class CoverPickFragment : BottomSheetDialogFragment() {
    private var confirmAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.d4, container, false)
        // Dismissing before the callback means the callback runs while the sheet is already
        // closing; dismissAllowingStateLoss does not throw if the host state was already saved.
        view.findViewById<LinearLayout>(R.id.eu).setOnClickListener {
            dismissAllowingStateLoss()
            confirmAction?.invoke()
        }
        view.findViewById<LinearLayout>(R.id.er).setOnClickListener {
            dismissAllowingStateLoss()
            cancelAction?.invoke()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because both callbacks are dropped with the view, a sheet recreated by the system has no
        // actions until the setters are called again.
        confirmAction = null
        cancelAction = null
    }

    override fun onStart() {
        super.onStart()
        // Make the bottom sheet container transparent
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    fun setConfirmAction(confirmAction: (() -> Unit)?) {
        this.confirmAction = confirmAction
    }

    fun setCancelAction(cancelAction: (() -> Unit)?) {
        this.cancelAction = cancelAction
    }
}
