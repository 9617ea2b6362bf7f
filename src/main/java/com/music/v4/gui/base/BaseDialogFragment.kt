/*
 * Dialog base class that swaps its layout inflater for a ThemeManager-themed one built from the
 * host activity and isFullScreen, falling back to the default inflater when detached or when
 * ThemeManager returns null.
 */
package com.music.v4.gui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import app.core.ThemeManager

open class BaseDialogFragment : AppCompatDialogFragment() {

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val hostActivity = activity
        if (hostActivity != null) {
            val localInflater = ThemeManager.getInstance(hostActivity)
                .createThemedInflater(hostActivity, inflater, isFullScreen())
            return localInflater ?: inflater
        }
        return inflater
    }

    /**
     * Returns the superclass inflater, skipping the themed replacement.
     */
    fun getBaseInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
    }

    open fun isFullScreen(): Boolean {
        return false
    }
}
