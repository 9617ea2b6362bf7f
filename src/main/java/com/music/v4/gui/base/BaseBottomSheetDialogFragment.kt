/*
 * Bottom sheet base class whose layout inflater is replaced by one from ThemeManager, built from
 * the host activity, the default inflater and the two open flags below. When the fragment has no
 * activity, or ThemeManager returns null, the default inflater is used.
 */
package com.music.v4.gui.base

import android.os.Bundle
import android.view.LayoutInflater
import app.core.ThemeManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        val hostActivity = this.activity
        if (hostActivity != null) {
            val contextThemeInflater = ThemeManager.getInstance(hostActivity)
                .createThemedInflater(
                    hostActivity,
                    baseInflater,
                    isFullScreen(),
                    isCancelableOnTouchOutside()
                )
            return contextThemeInflater ?: baseInflater
        }
        return baseInflater
    }

    public open fun isFullScreen(): Boolean {
        return false
    }

    public open fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

}
