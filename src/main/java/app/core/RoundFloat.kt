package app.core

import kotlin.math.roundToInt

/** Rounds to the nearest whole pixel (half up), e.g. for scaled font metrics. */
fun roundFloat(value: Float): Int = value.roundToInt()
