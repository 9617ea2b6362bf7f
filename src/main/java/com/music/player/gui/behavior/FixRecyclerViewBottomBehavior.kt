/*
 * Scrolling-view behavior that, after the standard dependent-view update, sets the child's bottom
 * padding to the dependency's top plus its scroll range whenever that sum changes.
 */
package com.music.player.gui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixRecyclerViewBottomBehavior(
    context: Context,
    attrs: AttributeSet
) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        super.onDependentViewChanged(parent, child, dependency)
        val appBarLayout = dependency as? AppBarLayout
        // An AppBarLayout at top -100 with range 300 gives padding 200; a dependency that is not
        // an AppBarLayout contributes only its top.
        val height = dependency.getTop() + (appBarLayout?.totalScrollRange ?: 0)
        // Skips setPadding when the value is unchanged.
        if (height != child.paddingBottom) {
            child.setPadding(
                child.paddingLeft,
                child.paddingTop,
                child.paddingRight,
                height
            )
        }
        // Always reports the child as changed.
        return true
    }
}
