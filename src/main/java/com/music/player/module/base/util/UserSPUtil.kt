/*
 * Stores per-user counters, timestamps and account records in the "user_preference" file. Several
 * values are daily: the download count and the ad-watch count are reset whenever their stored day
 * stamp is no longer today. All coin and account records share one JSON array of UserInfo under a
 * single key. Each write parses the whole list, edits the entry whose userId matches through
 * populateField, and writes the list back. Cloud drive records are kept the same way, as one JSON
 * list with a single entry per drive type. Writes use apply, so they reach disk asynchronously.
 */
package com.music.player.module.base.util

import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.UserAccountInfoUpdate
import com.music.v4.gui.model.CloudDriveInfo
import com.music.v4.gui.model.LarkTask
import com.music.v4.gui.model.UserInfo
import app.core.AppLog
import app.core.CalendarUtils
import app.core.EventBusHelper
import app.core.JsonUtils
import app.core.PrefsCompat
import app.core.PrefsHelper
import app.core.getUdid
import java.util.Date

object UserSPUtil {

    private val mUserSp by lazy {
        PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "user_preference")
    }

    /** Records when the user's coin account was opened and with how many coins. */
    fun initSignData(userId: String, coins: Int) = mUserSp.edit {
        // The keys carry the userId suffix, so each user's values are stored separately; calling
        // this again overwrites both values and resets the time to now.
        putInt("sign_init_coins_$userId", coins)
        putLong("sign_init_time_$userId", System.currentTimeMillis())
    }

    fun getDriveTaskCount(): Int = mUserSp.getInt("drive_task_count", 0)

    fun setDriveTaskCount(driveTaskCount: Int) = mUserSp.edit { putInt("drive_task_count", driveTaskCount) }

    fun getFirebaseConfigFetchCount(): Int {
        return mUserSp.getInt("firebase_config_fetch_count", 0)
    }

    /**
     * Joins the identifiers of tasks in state 2 as "<id>" pieces; for example, done tasks a and c
     * give "<a><c>", and an empty list gives "". The record is written only when it exists for the
     * device udid and its completeTask differs.
     */
    fun updateCompleteTask(list: List<LarkTask>) {
        val completeTask = StringBuilder()
        list.forEach { task: LarkTask ->
            if (task.state == 2) {
                completeTask.append("<").append(task.identifier).append(">")
            }
        }
        val currentUserInfo = getUserInfo(getUdid(MusicPlayerApplication.getAppContext()))
        if (null != currentUserInfo) {
            if (currentUserInfo.completeTask != completeTask.toString()) {
                currentUserInfo.completeTask = completeTask.toString()
                updateUserInfo(currentUserInfo)
            }
        }
    }

    fun setFirebaseConfigFetchCount(count: Int) {
        mUserSp.edit { putInt("firebase_config_fetch_count", count) }
    }

    fun getFirebaseRemoteLastUpdatedTime(): Long {
        return mUserSp.getLong("firebase_remote_last_updated_time", 0)
    }

    fun setFirebaseRemoteLastUpdatedTime(time: Long) {
        mUserSp.edit { putLong("firebase_remote_last_updated_time", time) }
    }

    fun getLastCheckGoogleAppUpdateTime(): Long {
        return mUserSp.getLong("last_check_google_app_update_time", 0)
    }

    fun setLastCheckGoogleAppUpdateTime(time: Long) {
        mUserSp.edit { putLong("last_check_google_app_update_time", time) }
    }

    /**
     * On a new day this writes only the new day stamp and returns 0, leaving the old count stored;
     * incrementDownloadSongCount then overwrites it. For example, with yesterday's count at 5, the
     * first call today stores 1.
     */
    private fun readDownloadSongCount(): Int {
        val time = mUserSp.getLong("key_down_load_songs_time", 0L)
        val count = if (CalendarUtils.isToday(time)) {
            mUserSp.getInt("key_down_load_songs", 0)
        } else {
            val editor = mUserSp.edit()
            editor.putLong("key_down_load_songs_time", Date().time)
            PrefsCompat.apply(editor)
            0
        }
        return count
    }

    fun incrementDownloadSongCount(): Int {
        val newCount = readDownloadSongCount() + 1
        val editor = mUserSp.edit()
        editor.putInt("key_down_load_songs", newCount)
        PrefsCompat.apply(editor)
        return newCount
    }

    fun getFirstDay(): Long {
        return mUserSp.getLong("key_first_day", 0)
    }

    /**
     * A value of 0 means not yet loaded, so an unset first day is re-read on every call; once it
     * holds a non-zero value, later setFirstDay calls do not change what isFirstDay uses.
     */
    private var cachedFirstDay = 0L

    fun setFirstDay(day: Long) {
        mUserSp.edit { putLong("key_first_day", day) }
    }

    fun isFirstDay(): Boolean {
        if (cachedFirstDay == 0L) {
            cachedFirstDay = getFirstDay()
        }
        return CalendarUtils.isToday(cachedFirstDay)
    }

    fun setDauUpdate(isUpdate: Boolean) {
        mUserSp.edit { putBoolean("key_dau_update", isUpdate) }
    }

    fun getShareDeviceInfo(): Map<String, String> {
        // A stored null is turned into "", so both map values are never null.
        val deviceId = mUserSp.getString("share_device_id", "") ?: ""
        val versionCode = mUserSp.getString("share_version_code", "") ?: ""
        return mapOf("share_device_id" to deviceId, "share_version_code" to versionCode)
    }

    fun setShareInfo(deviceId: String?, versionCode: String?) {
        mUserSp.edit {
            putString("share_device_id", deviceId)
            putString("share_version_code", versionCode)
        }
    }

    fun isDauUpdate(): Boolean {
        return mUserSp.getBoolean("key_dau_update", false)
    }

    fun getUserInfo(userId: String): UserInfo? {
        val mUserInfoList = mUserSp.getString("key_user_coin_info", "")
        // Gson returns null for an empty string, so with nothing stored the loop is skipped and
        // the result is null; with duplicate userIds, the first match wins.
        val userList =
            Gson().fromJson<List<UserInfo>>(mUserInfoList, object : TypeToken<List<UserInfo>>() {}.type)
        userList?.forEach {
            if (userId == it.userId) {
                return it
            }
        }
        return null
    }

    /**
     * Updates the first entry with a matching userId through populateField, or appends a new
     * UserInfo built the same way; when nothing usable is stored, the list is replaced by a single
     * new entry.
     */
    fun saveUserInfo(userId: String, coins: Int? = Int.MIN_VALUE, checkInDays: Int? = Int.MIN_VALUE, completeTask: String? = null) {
        val mUserInfoList = mUserSp.getString("key_user_coin_info", "")
        val gson = GsonBuilder().disableHtmlEscaping().create()
        var userList: MutableList<UserInfo>? = gson.fromJson<MutableList<UserInfo>>(mUserInfoList, object : TypeToken<MutableList<UserInfo>>() {}.type)
        if (!userList.isNullOrEmpty()) {
            var index = -1
            loop@for (i in userList.indices) {
                if (userId == userList[i].userId) {
                    index = i
                    break@loop
                }
            }
            if (index == -1) {
                val userInfo = UserInfo(userId).apply {
                    populateField(coins, checkInDays, completeTask)
                }
                userList.add(userInfo)
            } else {
                userList[index].populateField(coins, checkInDays, completeTask)
            }
        } else {
            val userInfo = UserInfo(userId).apply {
                populateField(coins, checkInDays, completeTask)
            }
            userList = arrayListOf(userInfo)
        }
        val listJson = gson.toJson(userList)
        AppLog.logInfo("UserSPUtil", "saveUserInfo=$listJson")
        val editor = mUserSp.edit()
        editor.putString("key_user_coin_info", listJson)
        PrefsCompat.apply(editor)
    }

    fun updateUserInfo(userInfo: UserInfo) {
        val mUserInfoList = mUserSp.getString("key_user_coin_info", "")
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val userList = gson.fromJson<MutableList<UserInfo>>(mUserInfoList, object : TypeToken<MutableList<UserInfo>>() {}.type)
        var index = -1
        loop@for (i in userList.indices) {
            if (userInfo.userId == userList[i].userId) {
                index = i
                break@loop
            }
        }
        // Only records that already exist are changed; an unknown userId leaves storage untouched.
        // Coins, check-in days and completeTask are copied from the argument.
        if (index != -1) {
            userList[index].populateField(userInfo.coins, userInfo.checkInDays, userInfo.completeTask)
            val listJson = gson.toJson(userList)
            AppLog.logInfo("UserSPUtil", "updateUserInfo=$listJson")
            val editor = mUserSp.edit()
            editor.putString("key_user_coin_info", listJson)
            PrefsCompat.apply(editor)
        }
    }

    fun getCurrentUserCoins(): Int? {
        return getUserInfo(getUdid(MusicPlayerApplication.getAppContext()))?.coins
    }

    fun saveDriveInfo(driveType: String, totalSpace: Long?, usageSpace: Long?, musicCount: Int) {
        val driveInfoList = getDriveInfoList()
        // Removes every entry of this type and then appends the new one, so each type keeps one
        // entry and the updated entry moves to the end of the list.
        val newDriveInfoList = driveInfoList
            .filterNot { it.type == driveType }
            .toMutableList()
            .apply {
                add(CloudDriveInfo(driveType, musicCount, totalSpace, usageSpace))
            }
        mUserSp.edit { putString("google_drive_info", JsonUtils.toJson2(newDriveInfoList)) }
        // Listeners are told through the event bus after each save; removeDriveInfo posts no such
        // event.
        EventBusHelper.post(UserAccountInfoUpdate(1))
    }

    fun getDriveInfo(driveType: String): CloudDriveInfo? {
        return getDriveInfoList().firstOrNull { it.type == driveType }
    }

    private fun getDriveInfoList(): MutableList<CloudDriveInfo> {
        val resultJson = mUserSp.getString("google_drive_info", "")
        // A missing value or a null parse result gives a new empty list, so callers can filter and
        // add without null checks.
        return JsonUtils.fromJson<List<CloudDriveInfo>?>(resultJson ?: "", object : TypeToken<MutableList<CloudDriveInfo>>() {}.type)?.toMutableList() ?: ArrayList()
    }

    fun removeDriveInfo(driveType: String) {
        mUserSp.edit { putString("google_drive_info", JsonUtils.toJson2(getDriveInfoList().filterNot { it.type == driveType })) }
    }

    // region Ad Limiter
    fun increaseLarkCoinAdWatchCount(needUpdate: Boolean?): Int {
        // Returns today's count plus one but stores it only when needUpdate is true; for example,
        // with today's count at 2 and needUpdate false, it returns 3 and storage stays at 2. The
        // last-watch time is not touched here.
        val newAdWatchCount = getLarkCoinAdWatchCount() + 1
        if (needUpdate == true) {
            val editor = mUserSp.edit()
            editor.putInt("key_larkcoin_ad_watch_count", newAdWatchCount)
            PrefsCompat.apply(editor)
        }
        return newAdWatchCount
    }
    // endregion

    fun recordEnterLarkCoinTime() {
        val enterTime = mUserSp.getLong("key_enter_lark_coin_time", 0L)
        // Only the first entry of each day is stored; later entries on the same day leave that
        // time unchanged.
        if (!CalendarUtils.isToday(enterTime)) {
            val editor = mUserSp.edit()
            editor.putLong("key_enter_lark_coin_time", Date().time)
            PrefsCompat.apply(editor)
        }
    }

    fun getLarkCoinAdWatchCount(): Int {
        // Returns today's stored count. It resets to 0 when now falls on a later day than the last
        // watch (or none is stored). A last watch on a later day than now returns 3 and leaves
        // storage unchanged.
        val watchLkTimeStamp = mUserSp.getLong("key_last_larkcoin_ad_watch_time", 0)
        if (CalendarUtils.isToday(watchLkTimeStamp)) {
            return mUserSp.getInt("key_larkcoin_ad_watch_count", 0)
        } else if (CalendarUtils.compareDates(Date(), Date(watchLkTimeStamp)) > 0) {
            // initialized everytime with today watch time and 0 value for adWatchCount base key and store in mUserSp
            val editor = mUserSp.edit()
            editor.putLong("key_last_larkcoin_ad_watch_time", Date().time)
            editor.putInt("key_larkcoin_ad_watch_count", 0)
            PrefsCompat.apply(editor)
            return 0
        }
        return 3
    }
    // End Ad Limit checker
}
