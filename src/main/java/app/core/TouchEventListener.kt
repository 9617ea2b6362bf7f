/*
 * Single-method interface, usable as a lambda, that receives a MotionEvent which may be null.
 */
package app.core

import android.view.MotionEvent

fun interface TouchEventListener {
    fun onTouchEvent(ev: MotionEvent?)
}
