/*
 * Logs each ad track call with its action, position and extras, then forwards it unchanged to
 * AdTrackCore.
 */
package app.core

import com.music.player.feature.ads.track.AdTrackCore

class AdTrackManagerImpl : AdTrackManager {
    override fun track(action: String, pos: String?, params: Map<String, Any?>) {
        appLogInfo("IAdTrackManager", "trackAdEvent: action:$action, adPos:$pos, extra:$params")
        AdTrackCore.track(action, pos, params)
    }
}
