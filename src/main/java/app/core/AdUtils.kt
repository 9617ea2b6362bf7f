/*
 * Builds ad position keys by joining a position and an optional scene with an underscore, and
 * mirrors an ad-choices corner index in right-to-left layouts. AdUtils exposes both under several
 * names.
 */
package app.core

fun buildAdPosition(adPos: String, adScene: String?): String {
    // A null or empty scene returns adPos unchanged, while "banner" with "home" gives
    // "banner_home".
    return if (adScene.isNullOrEmpty()) adPos else "${adPos}_$adScene"
}

fun adjustAdChoicesPosition(adChoicesPosition: Int): Int {
    val context = AppContext.get()
    var result = adChoicesPosition
    // Mirror the corner horizontally for right-to-left layouts.
    if (DeviceUtils.isRtl(context)) {
        // Only 0 to 3 are swapped, in pairs; any other value passes through unchanged.
        result = when (adChoicesPosition) {
            0 -> 1
            1 -> 0
            2 -> 3
            3 -> 2
            else -> adChoicesPosition
        }
    }
    return result
}

/** The names the callers use for the functions above. */
object AdUtils {
    @JvmStatic fun buildKey(adPos: String, adScene: String?) = buildAdPosition(adPos, adScene)
    @JvmStatic fun key(adPos: String, adScene: String?) = buildAdPosition(adPos, adScene)
    @JvmStatic fun convertPosition(adChoicesPosition: Int) = adjustAdChoicesPosition(adChoicesPosition)
}
