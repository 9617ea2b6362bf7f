/*
 * Placeholder holder backed by a bare View that binds nothing. Its companion factory builds a new
 * one on each call, whatever the parent.
 */
package com.dradaza.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.core.ViewHolderFactory3
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class EmptyViewHolder(context: Context) : BaseViewHolder<Any>(context, View(context)) {

    companion object {
        val factory : ViewHolderFactory3 = object : ViewHolderFactory3() {
            // parent is unused here, and the bare view is not attached to it.
            override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> = EmptyViewHolder(context)
        }
    }

    override fun bindData(data: Any?) {

    }
}
