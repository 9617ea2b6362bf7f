/*
 * Decides whether the app should switch to the video tab because the highest-priority install
 * campaign is a video one. Two flags record whether the check has run and whether the jump was
 * taken, so each fires at most once until reset.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.config.UtmCampaign
import com.music.player.eventbus.MainTabEvent

object DiversionJumpGuide {
    private var hasJumped = false
    private var hasChecked = false

    fun isVideoCampaign(): Boolean {
        val context = MusicPlayerApplication.getAppContext()
        val utmData = UtmReferrerManager.obtain(context).getPriorityUtmData()
        val utmCampaign = utmData.utmCampaign
        return utmCampaign == UtmCampaign.MY_FILES_VIDEO.key || utmCampaign == UtmCampaign.CHOOSE_PLAYER_VIDEO.key
    }

    fun checkJumpToVideo(): Boolean {
        // Only the first call after a reset can return true. Once it reports a video campaign,
        // hasJumped is set and tryJumpToVideo will not post.
        if (!hasJumped && !hasChecked) {
            val boolean = isVideoCampaign()
            AppLog.logDebug("DiversionJumpGuide", "checkJumpToVideo= $boolean")
            hasChecked = true
            if (boolean) {
                hasJumped = true
            }

            return boolean
        }

        return false
    }

    fun tryJumpToVideo() {
        val context = MusicPlayerApplication.getAppContext()
        val utmData = UtmReferrerManager.obtain(context).getPriorityUtmData()
        AppLog.logDebug("DiversionJumpGuide", "utmCampaign=${utmData.utmCampaign}")
        if (!hasJumped) {
            // Posts only when an earlier check ran without jumping. A campaign that becomes a
            // video campaign after the first check, such as a referrer saved later, still triggers
            // exactly one tab switch.
            if (hasChecked && isVideoCampaign()) {
                EventBus.post(MainTabEvent("Video"))
                hasJumped = true
            }
        }
    }

    /** After a new referrer is saved: the next start checks the campaign again. */
    fun reset() {
        hasJumped = false
        hasChecked = false
    }

    fun setJumped(jumped: Boolean) {
        hasJumped = jumped
    }
}
