/*
 * Extension property that reports, through ViewCompat, whether a view is attached to a window.
 */
package app.core

import android.view.View
import androidx.core.view.ViewCompat

val View.isAttached: Boolean
    get() = ViewCompat.isAttachedToWindow(this)
