/*
 * Lets a holder built from a data binding reuse BaseViewHolder, using the binding's root view as
 * its item view.
 */
package com.dradaza.v4.gui.mixlist

import android.content.Context
import androidx.databinding.ViewDataBinding

abstract class BaseViewBindingHolder<T>(
    context: Context,
    viewDataBinding: ViewDataBinding
) : BaseViewHolder<T>(context, viewDataBinding.root)
