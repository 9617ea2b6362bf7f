package app.core

import android.view.animation.Interpolator

/**
 * A cubic-bezier easing curve (from (0,0) to (1,1) through two control points), as the coin
 * reward animation moves its icons: curveY eases in for the rise, curveX eases out sideways.
 * prepare() samples the curve once, so getInterpolation only looks the value up.
 */
class EaseInterpolator private constructor(private val controls: FloatArray) : Interpolator {

    companion object {
        private const val SAMPLES = 100

        /** Control points x1, y1, x2, y2 of the vertical move: slow start, fast finish. */
        fun curveY(): FloatArray = floatArrayOf(0.42f, 0f, 1f, 1f)

        /** Control points of the horizontal move: fast start, slow finish. */
        fun curveX(): FloatArray = floatArrayOf(0f, 0f, 0.58f, 1f)

        fun create(controls: FloatArray): EaseInterpolator = EaseInterpolator(controls)
    }

    private var xs: FloatArray? = null
    private var ys: FloatArray? = null

    private fun bezier(t: Float, p1: Float, p2: Float): Float {
        val u = 1 - t
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t
    }

    fun prepare() {
        val x = FloatArray(SAMPLES + 1)
        val y = FloatArray(SAMPLES + 1)
        for (i in 0..SAMPLES) {
            val t = i / SAMPLES.toFloat()
            x[i] = bezier(t, controls[0], controls[2])
            y[i] = bezier(t, controls[1], controls[3])
        }
        xs = x
        ys = y
    }

    override fun getInterpolation(input: Float): Float {
        if (xs == null) prepare()
        val x = xs!!
        val y = ys!!
        if (input <= 0f) return 0f
        if (input >= 1f) return 1f
        // x grows with t, so the first sample past the input brackets it.
        var i = 1
        while (i < SAMPLES && x[i] < input) i++
        val span = x[i] - x[i - 1]
        val f = if (span > 0f) (input - x[i - 1]) / span else 0f
        return y[i - 1] + f * (y[i] - y[i - 1])
    }
}
