package app.core

import android.animation.Animator

/**
 * Leaves onAnimationEnd to subclasses and ignores the other callbacks.
 */
abstract class EmptyAnimatorListener : Animator.AnimatorListener {
    /**
     * Overrides stay open, so a subclass may still replace any of these.
     */
    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
