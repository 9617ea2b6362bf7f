/*
 * Extensions for a continuous spin. rotateForever starts and returns an endless, linear 0–360°
 * rotation taking 20 seconds per turn. The two helpers pause and resume it in place.
 */
package app.core

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

fun View.rotateForever(): ObjectAnimator {
    val lp = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("rotation", 0f, 360f))
    lp.duration = 20000
    lp.repeatCount = ValueAnimator.INFINITE
    lp.repeatMode = ValueAnimator.RESTART
    lp.interpolator = LinearInterpolator()
    lp.start()
    return lp
}

fun ObjectAnimator.pauseAnimation() {
    this.pause()
}

fun ObjectAnimator.resumeAnimation() {
    this.resume()
}
