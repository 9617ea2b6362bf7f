package app.core

import android.graphics.RectF
import kotlin.math.sqrt

/** The four corners of a rect as x,y pairs: top-left, top-right, bottom-right, bottom-left. */
fun rectToCorners(r: RectF): FloatArray =
    floatArrayOf(r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom)

/** The smallest rect holding all the given corners (pairs of x,y), e.g. after a rotation. */
fun cornersToRect(corners: FloatArray): RectF {
    val r = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    var i = 0
    while (i + 1 < corners.size) {
        val x = corners[i]
        val y = corners[i + 1]
        r.left = minOf(r.left, x)
        r.top = minOf(r.top, y)
        r.right = maxOf(r.right, x)
        r.bottom = maxOf(r.bottom, y)
        i += 2
    }
    r.sort()
    return r
}

/** The centre of a rect as an x,y pair. */
fun rectCenter(r: RectF): FloatArray = floatArrayOf(r.centerX(), r.centerY())

/** Width and height of the quadrilateral from [rectToCorners] order: its top and left edge lengths. */
fun cornersSize(corners: FloatArray): FloatArray {
    val width = sqrt((corners[0] - corners[2]) * (corners[0] - corners[2]) + (corners[1] - corners[3]) * (corners[1] - corners[3]))
    val height = sqrt((corners[2] - corners[4]) * (corners[2] - corners[4]) + (corners[3] - corners[5]) * (corners[3] - corners[5]))
    return floatArrayOf(width, height)
}
