/*
 * A playback unlock screen that charges a fixed coin cost, uses a configured countdown and an
 * unlock ad manager, and reports when an unlock starts and when it succeeds. The play type is
 * stored in the fragment arguments by withPlayType and read back to pick the report source, the
 * unlock_type report parameter and how playback resumes. create stores the playlist event in the
 * shared UnlockFragment.currentPlayListEvent, which both reports pass along. On success,
 * closeAndFinish records the unlock, resumes playback, reports, posts UnlockPlaySuccessEvent and
 * then hands over to the base class.
 */
package com.music.player.module.licence.unlock

import android.os.Bundle
import app.core.ActivityLauncher2
import app.core.EventBus
import app.core.ReportProperties
import app.core.RewardAdManager
import app.core.UnlockAdManager
import app.core.UnlockReporter
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.config.UnlockPlayCountDownTimeConfig
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.eventbus.UnlockPlaySuccessEvent
import com.music.player.module.base.util.UnlockUtil
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.util.openSongPlayer
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

open class UnlockPlayFragment : UnlockFragment() {

    override fun getCoinCost(): Int {
        return 10
    }

    override fun getCountDownTime(): Long {
        // The countdown length is read from UnlockPlayCountDownTimeConfig on every call, not
        // cached here.
        return UnlockPlayCountDownTimeConfig.getConfig().countDownTime
    }

    override fun createAdManager(): RewardAdManager {
        return UnlockAdManager(requireActivity())
    }

    override fun getUnlockType(): String {
        return "UNLOCK_TYPE_PLAY"
    }

    override fun getPositionSource(): String {
        return "song_play_unlock"
    }

    /**
     * Fallback action source for the success event when getActionSource() returns null; it is open
     * so subclasses can replace it.
     */
    open fun getDefaultActionSource(): String {
        return "/song_play_unlock/"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val media = PlaybackProvider.getCurrentMedia()
        val integer = UserSPUtil.getCurrentUserCoins()
        // Only the "unlock_button" play type reports the action source; every other play type,
        // null included, reports the current media's category, which is null when no media is
        // loaded.
        val source = if (getUnlockPlayType() == "unlock_button") {
            getActionSource()
        } else {
            PlaybackProvider.getCurrentMedia()?.category
        }
        UnlockReporter.reportUnlockPlayStart(media, integer, source, UnlockUtil.normalizeUnlockPlayType(getUnlockPlayType()), UnlockFragment.currentPlayListEvent)
    }

    override fun closeAndFinish(unlockWays: String) {
        ToastUtil.show(R.string.d_)
        // Stores this unlock's time, way and normalized type through UnlockUtil before playback
        // resumes.
        UnlockUtil.setLastUnlockTime(System.currentTimeMillis())
        UnlockUtil.setLastUnlockWay(unlockWays)
        UnlockUtil.setLastUnlockType(UnlockUtil.normalizeUnlockPlayType(getUnlockPlayType()))
        // Playback resumes before the media is read for the report, so the report sees the media
        // as it is after resuming.
        playByType()
        val media = PlaybackProvider.getCurrentMedia()
        val integer = UserSPUtil.getCurrentUserCoins()
        val source = if (getUnlockPlayType() == "unlock_button") {
            getActionSource()
        } else {
            PlaybackProvider.getCurrentMedia()?.category
        }
        UnlockReporter.reportUnlockPlayOk(media, integer, source, UnlockUtil.normalizeUnlockPlayType(getUnlockPlayType()), unlockWays, UnlockFragment.currentPlayListEvent)
        // The action source falls back to getDefaultActionSource(), so the event's source is never
        // null.
        EventBus.post(UnlockPlaySuccessEvent(getActionSource() ?: getDefaultActionSource(), UnlockUtil.normalizeUnlockPlayType(getUnlockPlayType())))
        // The base class is called last, after the toast, the stored state, the resumed playback,
        // the report and the event.
        super.closeAndFinish(unlockWays)
    }

    /**
     * Reuses the existing arguments bundle so other arguments survive, and returns this for
     * chaining, e.g. create(event).withPlayType("unlock_button"); a null playType is stored and
     * later makes playByType do nothing.
     */
    fun withPlayType(playType: String?): UnlockPlayFragment {
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle.putString("UNLOCK_PLAY_TYPE", playType)
        arguments = bundle
        return this
    }

    private fun getUnlockPlayType(): String? {
        val arguments = arguments
        return arguments?.getString("UNLOCK_PLAY_TYPE")
    }

    /**
     * Adds the normalized play type under "unlock_type" to report properties built through this
     * extension.
     */
    override fun ReportProperties.applyCommonParams(): ReportProperties {
        put("unlock_type", UnlockUtil.normalizeUnlockPlayType(getUnlockPlayType()))
        return this
    }

    // Resumes playback (and opens the matching screen) for the source that asked for the unlock
    private fun playByType() {
        // With no play type in the arguments, nothing is resumed or opened.
        val playType = getUnlockPlayType() ?: return
        // Play types not listed fall through with no action, and "unlock_button" is listed but
        // also does nothing.
        when (playType) {
            "unlock_button" -> {
            }
            "click_media_larkplayer" -> if (!PlaybackProvider.isPlaying()) {
                PlaybackProvider.play2()
            }
            "click_media_larkplayer_check_navigate_audio_player" -> {
                if (!PlaybackProvider.isPlaying()) {
                    PlaybackProvider.play2()
                }
                // If there is still no current media, the song player is not opened.
                val mediaWrapper = PlaybackProvider.getCurrentMedia() ?: return

                // The player is opened with a flag saying whether the media's URI is local.
                openSongPlayer(mediaWrapper.isLocalUri())
            }
            "click_media_alvatix", "front_auto_media", "click_media_external", "unlock_notification", "unlock_notification_bar_click_play", "unlock_headphone_click_play", "unlock_mini_bar_or_detail_click_play" -> if (!PlaybackProvider.isPlaying()) {
                PlaybackProvider.play2()
            }
            "click_scan_new_media" -> {
                if (!PlaybackProvider.isPlaying()) {
                    PlaybackProvider.play2()
                }

                ActivityLauncher2.startAudioPlayerDefault(activity)
            }
        }
    }

    companion object {

        /**
         * The event goes into a static field shared by every UnlockFragment, not into this
         * instance, so a later create call replaces it for all of them; the play type must be set
         * separately with withPlayType.
         */
        fun create(event: CurrentPlayListUpdateEvent?): UnlockPlayFragment {
            val unlockHomeFragment = UnlockPlayFragment()
            UnlockFragment.currentPlayListEvent = event
            return unlockHomeFragment
        }
    }
}
