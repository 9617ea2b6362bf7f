package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * The alpha animates from its current value. Visibility turns on as a fade-in starts and off as a fade-out ends.
 */
fun View.fadeView(appear: Boolean) {
    val holder = PropertyValuesHolder.ofFloat("alpha", if (appear) 1f else 0f)
    val animator = ObjectAnimator.ofPropertyValuesHolder(this, holder)
    animator.duration = 200
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            if (appear) this@fadeView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (!appear) this@fadeView.visibility = View.INVISIBLE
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
