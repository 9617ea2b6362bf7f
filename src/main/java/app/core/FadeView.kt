package app.core

import android.view.View

/** Fades the view in (visible) or out to GONE. */
fun View.fadeView(visible: Boolean) = ViewAnimations.animateVisibility(this, visible)
