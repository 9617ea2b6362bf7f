/*
 * Serializes artists to JSON; null or empty lists give an empty string.
 */
package app.core

import com.music.player.data.Artists

fun List<Artists>?.artistsToJson(): String? = when {
    isNullOrEmpty() -> ""
    else -> GsonHolder.getGson().toJson(this)
}
