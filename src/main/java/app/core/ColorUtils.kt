/*
 * Puts alpha×255, clamped to 0..255 (0.5 gives 127), into baseColor's top byte.
 */
package app.core

fun withAlpha(
    alpha: Float,
    baseColor: Int
): Int {
    val a = Math.min(255, Math.max(0, (alpha * 255).toInt()))
    return a shl 24 or (baseColor and 0x00FFFFFF)
}
