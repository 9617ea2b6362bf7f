package app.core

import com.music.player.log.PermissionLogger

/** Which playback the overlay-permission guide was shown for. */
enum class ShowSource(val value: String) {
    ONLINE("online"),
    LOCAL("local"),
}

/** Reports the overlay-permission ("popup windows") guide shown before or during playback. */
object PermissionStats {
    @JvmStatic
    fun report(shown: Boolean, source: ShowSource) {
        PermissionLogger.reportPermission(if (shown) "permission_guide_show" else "permission_guide_skip", "popup_windows", source.value)
    }
}
