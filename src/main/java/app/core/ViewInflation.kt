package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates a list row into the parent's layout params, without attaching it. */
fun getViewFormId(parent: ViewGroup, @LayoutRes layoutId: Int): View =
    LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
