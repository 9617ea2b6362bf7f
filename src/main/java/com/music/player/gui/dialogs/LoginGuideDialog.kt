/*
 * Shows a bottom sheet built from a generated binding, with transparent backgrounds, that opens
 * fully expanded. onCreateView assigns the lateinit binding that onViewCreated then uses to expand
 * the sheet and to install the single click handler. A click dismisses the sheet and then runs the
 * callback set through setOnConfirmListener.
 */
package com.music.player.gui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.databinding.DialogLoginGuideBinding
import com.music.v4.gui.base.BaseBottomSheetDialogFragment

class LoginGuideDialog : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogLoginGuideBinding
    private var confirmListener: (() -> Unit)? = null

    companion object {
        fun newInstance(): LoginGuideDialog {
            return LoginGuideDialog()
        }
    }

    private fun onActionClick(v: View) {
        // The sheet is dismissed before the callback runs, and a null listener leaves only the
        // dismissal.
        dismissAllowingStateLoss()
        confirmListener?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned here, because onViewCreated reads it and would otherwise
        // throw on the uninitialized lateinit.
        binding = DialogLoginGuideBinding.inflate(inflater)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The root's parent is the sheet container, and STATE_EXPANDED opens it at full height
        // instead of the peek height.
        BottomSheetBehavior.from(binding.root.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        binding.setClickListener { onActionClick(it) }
    }



    /**
     * Held only in a field, so a recreated sheet needs the listener set again.
     */
    fun setOnConfirmListener(listener: (() -> Unit)?) {
        confirmListener = listener
    }


}
