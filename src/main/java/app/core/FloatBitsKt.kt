package app.core

/**
 * Delegates to [FloatRounding.toIntBits].
 */
@SinceKotlin("1.2")
inline fun Float.toIntBits(): Int = FloatRounding.toIntBits(this)
