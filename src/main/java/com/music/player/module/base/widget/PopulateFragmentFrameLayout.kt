package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A container that fills itself with a fragment. The fragment is added once this view is in the
 * window (so the container can be found by id), unless the manager already holds one for it.
 */
class PopulateFragmentFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var pending: Pair<Fragment, FragmentManager>? = null

    fun setFragment(fragment: Fragment, manager: FragmentManager) {
        pending = fragment to manager
        if (isAttachedToWindow) populate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        populate()
    }

    private fun populate() {
        val (fragment, manager) = pending ?: return
        if (manager.isStateSaved) return
        pending = null
        if (id == NO_ID || manager.findFragmentById(id) != null) return
        manager.beginTransaction().replace(id, fragment).commitAllowingStateLoss()
    }
}
