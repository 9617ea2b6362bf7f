/*
 * Decides whether a media item may play or must first go through an unlock screen, and keeps the
 * unlock state in its own preferences file. An unlock is stored as a timestamp and counts only
 * while that timestamp falls on the current day. A dismissed unlock tip is stored per play-start
 * source in a JSON map and suppresses the prompt for that source for the rest of the day.
 * checkUnlockBeforePlay first refuses background or lock-screen starts through requiresUnlock,
 * then calls checkUnlockPlay, which opens the unlock screen and returns false when the item is
 * gated. A true result means playback may go ahead.
 */
package com.music.player.module.base.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import app.core.ActivityTracker2
import app.core.AppLog
import app.core.CalendarUtils
import app.core.FileUtils
import app.core.IntentNavigator
import app.core.JsonUtils
import app.core.PrefsHelper
import java.io.File

object UnlockUtil {

    private val mUnlockSp by lazy {
        PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "unlock_preference")
    }

    /**
     * Returns false for a null list or when the source is unlocked today; otherwise returns true
     * only if the list holds a video that MediaWrapperUtils reports as unrestricted.
     */
    fun shouldUnlockMedias(medias: List<MediaWrapper>?, source: String?): Boolean {
        if (medias == null) return false
        if (isUnlockedForSource(source)) {
            return false
        } else {
            return with(MediaWrapperUtils) { medias.hasUnrestrictedVideo() }
        }
    }

    /**
     * 检查正在播放的歌曲是否需要解锁。
     */
    fun checkUnlockPlay(currentMediaWrapper: MediaWrapper?, context: Context?, actionSource: String?, unlockPlayType: String?, event: CurrentPlayListUpdateEvent?): Boolean {
        AppLog.logMessage("UnlockSPUtil", "checkUnlockPlay: $unlockPlayType")
        // A missing media item or a missing context lets playback go ahead rather than blocking
        // it.
        currentMediaWrapper ?: return true
        if (context == null) {
            ActivityTracker2.getTopActivity()
        }
        val ctx = context ?: return true
        // 只锁定网络视频，本地视频、音乐不锁定
        if (currentMediaWrapper.isLocalUri() || !currentMediaWrapper.isVideoFile || !currentMediaWrapper.isVideoType || CalendarUtils.isToday(currentMediaWrapper.startPosition) || isUnlockValid()) {
            return true
        }
        IntentNavigator.openUnlockPlay(ctx, unlockPlayType, actionSource, event)
        return false
    }

    fun checkUnlockForFile(path: String?, context: Context?, actionSource: String?, unlockPlayType: String?): Boolean {
        path ?: return true
        // File.lastModified returns 0 for a missing file, which is never today, so a missing path
        // that FileUtils accepts is still gated.
        val fileLastModify = File(path).lastModified()
        if (!FileUtils.isLmfFile(path) || CalendarUtils.isToday(fileLastModify) || isUnlockValid()) {
            return true
        } else {
            IntentNavigator.openUnlockPlay(context, unlockPlayType, actionSource, null)
            return false
        }
    }

    fun checkUnlockBeforePlay(source: String, context: Context, currentMediaWrapper: MediaWrapper?): Boolean {
        currentMediaWrapper ?: return true
        // A start that requires an unlock is refused here without opening the unlock screen; only
        // the remaining starts can navigate to it.
        if (requiresUnlock(source, currentMediaWrapper)) return false
        return checkUnlockPlay(currentMediaWrapper, context, source, getUnlockTypeBySource(source), null)
    }

    /**
     * Reads, updates and rewrites the whole JSON map, so a later call for the same source replaces
     * its earlier time.
     */
    fun saveTipsTime(playStartSource: String?, tipsMilli: Long) {
        if (playStartSource == null) return
        val tipsMap = loadTipsTimeMap()
        tipsMap[playStartSource] = tipsMilli
        val tipsInfoString = JsonUtils.toJson2(tipsMap)
        mUnlockSp.edit().putString("key_close_unlock_tips_time", tipsInfoString).apply()
    }

    private fun isUnlockedForSource(source: String?): Boolean {
        if (isUnlockValid()) return true
        if (CalendarUtils.isToday(getTipsTime(source))) return true
        return false
    }

    private fun getTipsTime(playStartSource: String?): Long {
        if (playStartSource == null) return 0
        val tipsMap = loadTipsTimeMap()
        if (tipsMap.isEmpty()) return 0
        // A return of 0 means no dismissal was recorded, and isToday(0) is false, so the source
        // stays locked.
        return tipsMap[playStartSource] ?: 0
    }

    private fun loadTipsTimeMap(): MutableMap<String, Long> {
        val tipsMap = mutableMapOf<String, Long>()
        val tipsString = mUnlockSp.getString("key_close_unlock_tips_time", "").toString()
        if (tipsString.isEmpty()) return tipsMap
        // The stored map is returned as it was parsed, so saveTipsTime adds its entry to that map
        // directly.
        return JsonUtils.fromJson<MutableMap<String, Long>>(tipsString, object : TypeToken<MutableMap<String, Long>>() {}.type)
    }

    fun setLastUnlockTime(time: Long) {
        mUnlockSp.edit().putLong("key_last_unlock_time", time).apply()
    }

    fun setLastUnlockType(type: String?) {
        if (type == null) return
        mUnlockSp.edit().putString("key_last_unlock_type", type).apply()
    }

    private fun getLastUnlockTime(): Long {
        return mUnlockSp.getLong("key_last_unlock_time", 0)
    }

    fun setLastUnlockWay(unlockWays: String) {
        mUnlockSp.edit().putString("key_last_unlock_way", unlockWays).apply()
    }

    private fun isAutoPlayStart(playStartSource: String): Boolean {
        // "auto" and "head_phone_player_click" starts count only while the app is in the
        // background.
        return (playStartSource == "auto" || playStartSource == "head_phone_player_click") && ActivityTracker2.isInBackground()
    }

    private fun isUnlockValid(): Boolean {
        return CalendarUtils.isToday(getLastUnlockTime())
    }

    fun requiresUnlock(playStartSource: String, currentMediaWrapper: MediaWrapper?): Boolean {
        if (currentMediaWrapper == null) return false
        // For example, "lock_screen_click" qualifies in the foreground too, while "auto" qualifies
        // only in the background; either way the item must also pass isUnlockApplicable.
        return (isAutoPlayStart(playStartSource) || playStartSource == "lock_screen_click") && isUnlockApplicable(currentMediaWrapper)
    }

    fun isUnlockApplicable(currentMediaWrapper: MediaWrapper?): Boolean {
        currentMediaWrapper ?: return false
        return MediaWrapperUtils.isAvailableOffline(currentMediaWrapper) && !MediaWrapperUtils.isCopyrightRestricted(currentMediaWrapper) && !CalendarUtils.isToday(currentMediaWrapper.startPosition) && !isUnlockValid()
    }

    fun getUnlockTypeBySource(source: String): String {
        // For example, "jump_by_error" maps to "front_auto_media", while any unlisted source,
        // including "play_detail", falls to the mini-bar-or-detail type.
        return when (source) {
            "notification_click" -> "unlock_notification_bar_click_play"
            "not_player_click", "head_phone_player_click" -> "unlock_headphone_click_play"
            "jump_by_error", "auto" -> "front_auto_media"
            else -> "unlock_mini_bar_or_detail_click_play"
        }
    }

    fun isPlayDetailSource(source: String?): Boolean {
        return source == "play_detail"
    }

    fun normalizeUnlockPlayType(unlockPlayType: String?): String {
        // A null type and any type that starts with the click-media prefix both collapse to that
        // bare prefix; any other type passes through unchanged.
        if (unlockPlayType == null) return "click_media_larkplayer"
        return when {
            unlockPlayType.startsWith("click_media_larkplayer") ->  "click_media_larkplayer"
            else -> unlockPlayType
        }
    }
}
