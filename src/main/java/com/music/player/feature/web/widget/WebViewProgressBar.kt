/*
 * Animates a ProgressBar from its current value to each new target instead of jumping there,
 * showing the bar while loading and hiding it when an animation ends at max. setProgress is the
 * single entry point: it cancels any running animator, restarts from zero when finished or moving
 * backwards, and drives each frame through the superclass setter. Detaching from the window
 * cancels the animation.
 */
package com.music.player.feature.web.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar

class WebViewProgressBar : ProgressBar {

    companion object

    private var _animator: ValueAnimator? = null

    val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun cancelAnimator() {

        _animator?.also { animator ->

            if (animator.isRunning) {

                animator.cancel()

                animator.removeAllUpdateListeners()

                animator.removeAllListeners()

                _animator = null

            }

        }

    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()

        cancelAnimator()

    }

    override fun setProgress(progress: Int) {

        if (getProgress() == progress) return

        cancelAnimator()

        // With max 100, going from 100 to 30 or from 60 to 20 first sets the bar to 0, then
        // animates up to the new value.
        if (getProgress() == max || progress < getProgress()) super.setProgress(0)

        if (getProgress() != max && visibility != VISIBLE) visibility = VISIBLE

        val animator = ValueAnimator.ofInt(getProgress(), progress).apply {

            duration = if (progress == max) 500 else 1000

            interpolator = AccelerateDecelerateInterpolator()

            // This calls the superclass setter directly, because going through the override would
            // cancel and restart the animator on every frame.
            addUpdateListener { super@WebViewProgressBar.setProgress(it.animatedValue as Int) }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (this@WebViewProgressBar.getProgress() == max) visibility = View.GONE
                }
            })

        }

        _animator = animator

        animator.start()

    }

}
