/*
 * Turns hints back on when the playlist's hash differs from the stored one, then returns the
 * stored hint flag.
 */
package app.core

import com.music.v4.gui.model.DailyPlayListModel

fun DailyPlayListModel.shouldShowHints(): Boolean {
    val hash = DailyPlaylistConfig().getUpdateHash()
    if (this.hash != hash) {
        DailyPlaylistConfig().setUpdateHash(this.hash)
        DailyPlaylistConfig().setShowHints(true)
    }
    return DailyPlaylistConfig().shouldShowHints()
}
