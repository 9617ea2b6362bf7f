/*
 * Runs the unlock flow for downloading one media item, with the base unlock fragment driving the
 * coin or ad steps through the overridden hooks. newInstance stores the item and playlist event in
 * static fields, and every later step reads them from there. A download starts when the unlocking
 * status is shown (way "coin") or when the ad opens (way "ad"). If the ad fails to load or the
 * reward is not earned, the download is cancelled. On a successful close, the unlock is reported,
 * then the item is marked unlocked and added to the library.
 */
package com.music.player.module.licence.unlock

import app.core.AppLog
import app.core.LmfDownloadUnlockDialog
import app.core.EventBus
import app.core.RewardAdManager
import app.core.UnlockReporter
import com.music.player.config.UnlockDownloadCountDownTimeConfig
import com.music.player.eventbus.CancelUnlockDownloadEvent
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.UnlockUtil
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.util.addToLibrary
import com.music.player.module.base.util.cancelDownloadTask
import com.music.player.module.base.util.realDownload
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class UnlockDownloadFragment : UnlockFragment() {

    /**
     * The item lives in the companion, so it is cleared here before the base teardown; a later
     * newInstance sets it again.
     */
    override fun onDestroy() {
        mediaInfo = null
        super.onDestroy()
    }

    override fun onAdLoadFailed() {
        super.onAdLoadFailed()
        cancelDownload()
    }

    override fun onRewardNotEarned() {
        ToastUtil.showRaw(R.string.download_canceled)
        cancelDownload()
        super.onRewardNotEarned()
    }

    /**
     * When no item is set, both the cancel event, which is keyed by display name, and the task
     * cancel are skipped.
     */
    private fun cancelDownload() {
        AppLog.logDebug("UnlockDownloadFragment", "cancelDownload.mMediaInfo : $mediaInfo")
        mediaInfo?.displayName?.let {
            EventBus.post(CancelUnlockDownloadEvent(it))
        }
        mediaInfo?.let {
            cancelDownloadTask(it, "system")
        }
    }

    override fun closeAndFinish(unlockWays: String) {
        val position = UserSPUtil.getCurrentUserCoins()
        // The action source is reported as the operation source only when it is a play-detail
        // source; otherwise null is sent.
        val string = if (UnlockUtil.isPlayDetailSource(getActionSource())) getActionSource() else null
        UnlockReporter.reportUnlockDownloadOk(
            currentMediaWrapper = mediaInfo,
            coinCount = position,
            operationSource = string,
            positionSource = mediaInfo?.category,
            unlockWays = unlockWays,
            playListInfo = UnlockFragment.currentPlayListEvent
        )

        // The report and the base close run before playMedia, so the item is marked unlocked last.
        super.closeAndFinish(unlockWays)
        playMedia()
    }

    private fun playMedia() {
        MediaLibraryManager.getInstance().setDownloadUnlocked(mediaInfo, true)
        mediaInfo?.let {
            addToLibrary(it)
        }
    }

    override fun initViews() {
        super.initViews()
        // With no item there is nothing to unlock, so the hosting activity is finished.
        mediaInfo ?: run {
            activity?.finish()
        }
    }

    override fun showUnlockingStatus() {
        super.showUnlockingStatus()
        startDownload("coin")
    }

    private fun startDownload(way: String) {
        AppLog.logDebug("UnlockDownloadFragment", "startDownload.mMediaInfo : $mediaInfo")
        mediaInfo?.let {
            realDownload(it, UnlockFragment.currentPlayListEvent, getActionSource(), way)
        }
    }

    /**
     * If the reward is later reported as not earned, onRewardNotEarned cancels this download.
     */
    override fun onAdOpenedHook() {
        startDownload("ad")
    }

    override fun getCoinCost(): Int {
        return 10
    }

    override fun getCountDownTime(): Long {
        return UnlockDownloadCountDownTimeConfig.getConfig().countDownTime
    }

    override fun createAdManager(): RewardAdManager {
        return LmfDownloadUnlockDialog(requireActivity())
    }

    override fun getUnlockType(): String =
        "UNLOCK_TYPE_DOWNLOAD"

    override fun getPositionSource(): String {
        return "song_download_unlock"
    }

    companion object {
        /**
         * Shared by every instance, so the most recent newInstance call decides which item all
         * instances act on.
         */
        private var mediaInfo: MediaWrapper? = null

        /**
         * Writes both values to static fields rather than fragment arguments; the reporting and
         * download calls read them from there.
         */
        fun newInstance(mediaInfo: MediaWrapper, event: CurrentPlayListUpdateEvent?): UnlockDownloadFragment {
            val fragment = UnlockDownloadFragment()
            UnlockDownloadFragment.mediaInfo = mediaInfo
            UnlockFragment.currentPlayListEvent = event
            return fragment
        }
    }
}
