package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * The alpha animates from its current value. Visibility changes as the animation starts.
 */
fun View.fadeView(appear: Boolean) {
    val holder = PropertyValuesHolder.ofFloat("alpha", if (appear) 1f else 0f)
    val animator = ObjectAnimator.ofPropertyValuesHolder(this, holder)
    animator.duration = 200
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            this@fadeView.visibility = if (appear) View.VISIBLE else View.INVISIBLE
        }
    })
    // Fade-in waits 400 ms. Fade-out starts at once.
    animator.startDelay = if (appear) 400 else 0
    animator.start()
}

fun View.translateView(shift: Boolean) {
    // Moves down 114 dp when shift is true and back to 0 otherwise, over 600 ms.
    val translationValue = if (shift) DimensionUtils.dpToPx(114).toFloat() else 0f
    val holder = PropertyValuesHolder.ofFloat("translationY", translationValue)
    val animator = ObjectAnimator.ofPropertyValuesHolder(this, holder)
    animator.duration = 600
    animator.start()
}

/** [fadeView] under the name its callers use: ViewAnimations.animateVisibility. */
object ViewAnimations {
    @JvmStatic
    fun animateVisibility(view: View, visible: Boolean) = view.fadeView(visible)
}
