/*
 * Builds user-profile properties and sends them to an analytics tracker, with reportProfileAsync
 * running the main path on a worker thread. The first time, when the "profile_set_once" preference
 * is not set, install-time properties go through profileSetOnce and the current device, locale and
 * permission values go through profileSet. Those values are then saved to preferences as a
 * baseline. On later runs updateCommonProfileIfNeeded compares each live value with the stored one
 * and sends only the differences. The preference keys and the shared date format are the state
 * tying these methods together, and the remaining public methods push single properties straight
 * to the tracker.
 */
package com.music.player.log

import android.content.Context
import android.os.Build
import app.core.AppLog
import app.core.AppPrefs
import app.core.AsyncLoader
import app.core.BatteryUtils
import app.core.DeviceInfo2
import app.core.DisplayUtils
import app.core.FormatUtils
import app.core.InstanceHolder2
import app.core.LocaleUtils
import app.core.PackageUtils
import app.core.PermissionHelper
import app.core.PrefsCompat
import app.core.RegionHelper
import app.core.SelfbuildConfigStore
import app.core.SensorAnalyticsTracker
import app.core.ThreadPools
import app.core.TimeUtils2
import app.core.UtmReferrerManager
import com.music.player.feature.fcm.FcmInstanceIdService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object ProfileLogger {

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is, so every timestamp sent has
     * the same shape with millisecond precision.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Sends the full set of changeable properties on the first run, then stores them through
     * saveCommonProfileToPrefs so that updateCommonProfileIfNeeded has a baseline to compare
     * against later.
     */
    private fun reportFirstCommonProfile(context: Context) {
        try {
            val json = JSONObject()
            // One Date is used both for last_use_time and for the cold-start report, so the two
            // values match exactly.
            val currentTime = Date()
            json.put("last_use_time", dateFormat.format(currentTime))
            json.put("storage_permission", PermissionHelper.hasStoragePermission())
            json.put("notification_permission", PermissionHelper.areNotificationsEnabled2())
            json.put("sdcard_count", DeviceInfo2.getExternalSdCardCount(context))
            json.put("gms_available", FcmInstanceIdService.getPlayServicesStatus(context).toString())
            json.put("lang", LocaleUtils.getLanguage())
            json.put("os_lang", LocaleUtils.getOsLanguage())
            json.put("region", RegionHelper.getRegion(context))
            json.put("network_country_iso", DeviceInfo2.getRegion(context))
            json.put("gaid", SelfbuildConfigStore.getGoogleAdvertisingId())
            // The battery check is only made from API 23 up; a null result leaves the key out
            // rather than sending a guessed value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isIgnoring = BatteryUtils.isIgnoringBatteryOptimizations(context)
                if (isIgnoring != null) {
                    json.put("ignoring_battery_optimizations", isIgnoring)
                }
            }
            // The snapshot is saved only after the send calls return. If anything above throws,
            // saving is skipped and the error goes to reportError.
            InstanceHolder2.getInstance().profileSet(json)
            UserProfileUpdate.reportColdStart(dateFormat.format(currentTime))
            saveCommonProfileToPrefs(context)
            AppLog.reportEvent("profileSet", "Profile source")
        } catch (e: Exception) {
            reportError("firstCommonProfile", e)
        }
    }

    /**
     * Sends properties that are expected to stay fixed after install, through profileSetOnce. The
     * "profile_set_once" flag that reportProfile checks is written last, so if anything earlier
     * throws, the whole first-run path runs again next time.
     */
    private fun reportProfileSetOnce(context: Context) {
        try {
            val json = JSONObject()
            val currentTime = Date()
            json.put("first_use_time", dateFormat.format(currentTime))
            json.put("installer", PackageUtils.getInstallerPackage(context, context.packageName))
            val abis = DeviceInfo2.getSupportedAbis()
            json.put("cpu_abis", FormatUtils.join(",", abis.toList()))
            json.put("screen_size", DisplayUtils.getDiagonalInches())
            json.put("random_id", AppPrefs.getRandomId())
            // The escaped dollar makes the key the literal "$utm_source".
            json.put("\$utm_source", AppPrefs.getFirstChannel())
            json.put("cpu_core_count", Runtime.getRuntime().availableProcessors())
            // The DPI lookup has its own try, so a failure here only drops "dpi" instead of
            // aborting the set-once report.
            try {
                val metrics = context.resources.displayMetrics
                if (metrics != null) {
                    json.put("dpi", metrics.densityDpi)
                }
            } catch (e: Exception) {
                AppLog.reportCaught(e)
            }
            InstanceHolder2.getInstance().profileSetOnce(json)
            UserProfileUpdate.reportFirstColdStart(dateFormat.format(currentTime))
            AppLog.reportEvent("profileSet", "Profile setOnce source")
            // A failure to write the flag is logged but leaves it unset, so the set-once and first
            // common reports repeat on the next run.
            try {
                val prefs = AppPrefs.getPreferences()
                prefs.edit().putBoolean("profile_set_once", true).apply()
            } catch (e: Exception) {
                AppLog.reportCaught(e)
            }
        } catch (e: Exception) {
            reportError("profileSetOnce", e)
        }
    }

    /**
     * Writes the baseline that updateCommonProfileIfNeeded reads back, so the key names must match
     * there. Note that "network_country_iso" has no "key_" prefix in either place. Recording the
     * last-use upload time here stops last_use_time from being resent by the update path right
     * after the first run.
     */
    private fun saveCommonProfileToPrefs(context: Context) {
        val prefs = AppPrefs.getPreferences()
        val editor = prefs.edit()
        editor.putLong("key_last_use_upload_time", System.currentTimeMillis())
        editor.putBoolean("key_notification_permission", PermissionHelper.areNotificationsEnabled2())
        editor.putInt("key_sdcard_count", DeviceInfo2.getExternalSdCardCount(context))
        editor.putString("key_gms_available", FcmInstanceIdService.getPlayServicesStatus(context).toString())
        editor.putString("key_region", RegionHelper.getRegion(context))
        editor.putString("key_language", LocaleUtils.getLanguage())
        editor.putString("network_country_iso", DeviceInfo2.getRegion(context))
        editor.putString("key_os_language_code", LocaleUtils.getOsLanguage())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isIgnoring = BatteryUtils.isIgnoringBatteryOptimizations(context)
            if (isIgnoring != null) {
                editor.putBoolean("key_ignoring_battery_optimizations", isIgnoring)
            }
        }
        // The editor is handed to PrefsCompat to commit all of the entries put above.
        PrefsCompat.applyEditor(editor)
    }

    /**
     * For each property this compares the live value with the stored one. On a difference it adds
     * the value to the JSON, stores the new value and reports that single property as a cold-start
     * change. profileSet is called even when nothing changed, in which case the object is empty.
     */
    private fun updateCommonProfileIfNeeded(context: Context) {
        try {
            val json = JSONObject()
            val dateStr = dateFormat.format(Date())
            // last_use_time is sent only when compareDays of now against the stored upload time is
            // non-zero, and the stored time moves forward only when it is sent.
            if (TimeUtils2.compareDays(System.currentTimeMillis(), AppPrefs.getLongPref("key_last_use_upload_time")) != 0) {
                json.put("last_use_time", dateStr)
                AppPrefs.setLongPref("key_last_use_upload_time", System.currentTimeMillis())
                UserProfileUpdate.reportColdStartProperty("last_use_time", dateStr)
            }
            val favoriteCount = AppPrefs.getSongFavorCount()
            // Counters need both a changed value and a non-zero day comparison. For example, if
            // the stored count is 5, the live count is 6 and compareDays gives 0, nothing is
            // stored. The 6 is then sent on a later run once the comparison is non-zero.
            if (AppPrefs.getIntPref("key_song_favorite_count") != favoriteCount &&
                TimeUtils2.compareDays(System.currentTimeMillis(), AppPrefs.getLongPref("key_favorite_count_upload_time")) != 0) {
                json.put("song_favorite_count", favoriteCount)
                AppPrefs.setIntPref("key_song_favorite_count", favoriteCount)
                AppPrefs.setLongPref("key_favorite_count_upload_time", System.currentTimeMillis())
                UserProfileUpdate.reportColdStartProperty("song_favorite_count", favoriteCount)
            }
            val playlistCount = AppPrefs.getPlaylistCount()
            if (AppPrefs.getIntPref("key_playlist_create_count") != playlistCount &&
                TimeUtils2.compareDays(System.currentTimeMillis(), AppPrefs.getLongPref("key_playlist_count_upload_time")) != 0) {
                json.put("playlist_create_count", playlistCount)
                AppPrefs.setIntPref("key_playlist_create_count", playlistCount)
                AppPrefs.setLongPref("key_playlist_count_upload_time", System.currentTimeMillis())
                UserProfileUpdate.reportColdStartProperty("playlist_create_count", playlistCount)
            }
            val playCount = AppPrefs.getPlayCount()
            if (AppPrefs.getIntPref("key_play_count") != playCount &&
                TimeUtils2.compareDays(System.currentTimeMillis(), AppPrefs.getLongPref("key_play_count_upload_time")) != 0) {
                json.put("song_play_count", playCount)
                AppPrefs.setIntPref("key_play_count", playCount)
                AppPrefs.setLongPref("key_play_count_upload_time", System.currentTimeMillis())
                UserProfileUpdate.reportColdStartProperty("song_play_count", playCount)
            }
            // The string and boolean properties from here on are resent on any change, with no day
            // gating.
            val region = RegionHelper.getRegion(context)
            if (AppPrefs.getStringValue("key_region") != region) {
                json.put("region", region)
                AppPrefs.setStringPref("key_region", region)
                UserProfileUpdate.reportColdStartProperty("region", region)
            }
            val lang = LocaleUtils.getLanguage()
            if (AppPrefs.getStringValue("key_language") != lang) {
                json.put("lang", lang)
                AppPrefs.setStringPref("key_language", lang)
                UserProfileUpdate.reportColdStartProperty("lang", lang)
            }
            val gms = FcmInstanceIdService.getPlayServicesStatus(context).toString()
            if (AppPrefs.getStringValue("key_gms_available") != gms) {
                json.put("gms_available", gms)
                AppPrefs.setStringPref("key_gms_available", gms)
                UserProfileUpdate.reportColdStartProperty("gms_available", gms)
            }
            val notificationsEnabled = PermissionHelper.areNotificationsEnabled2()
            if (AppPrefs.getBooleanPref("key_notification_permission") != notificationsEnabled) {
                json.put("notification_permission", notificationsEnabled)
                AppPrefs.setBooleanPref("key_notification_permission", notificationsEnabled)
                UserProfileUpdate.reportColdStartProperty("notification_permission", notificationsEnabled)
            }
            val sdcardCount = DeviceInfo2.getExternalSdCardCount(context)
            if (AppPrefs.getIntPref("key_sdcard_count") != sdcardCount) {
                json.put("sdcard_count", sdcardCount)
                AppPrefs.setIntPref("key_sdcard_count", sdcardCount)
                UserProfileUpdate.reportColdStartProperty("sdcard_count", sdcardCount)
            }
            val networkRegion = DeviceInfo2.getRegion(context)
            if (AppPrefs.getStringValue("network_country_iso") != networkRegion) {
                json.put("network_country_iso", networkRegion)
                AppPrefs.setStringPref("network_country_iso", networkRegion)
                UserProfileUpdate.reportColdStartProperty("network_country_iso", networkRegion)
            }
            val osLang = LocaleUtils.getOsLanguage()
            if (AppPrefs.getStringValue("key_os_language_code") != osLang) {
                json.put("os_lang", osLang)
                AppPrefs.setStringPref("key_os_language_code", osLang)
                UserProfileUpdate.reportColdStartProperty("os_lang", osLang)
            }
            val gaid = SelfbuildConfigStore.getGoogleAdvertisingId()
            if (AppPrefs.getStringValue("key_gaid") != gaid) {
                json.put("gaid", gaid)
                AppPrefs.setStringPref("key_gaid", gaid)
                UserProfileUpdate.reportColdStartProperty("gaid", gaid)
            }
            // Negative values from getPlaybackSimultaneously are never sent. Because
            // setSimultaneousPlaybackStatus writes the same key, a status already pushed there
            // compares equal here and is not sent again. Unlike the other properties, no
            // cold-start report is made for this one.
            val storedSimultaneousStatus = AppPrefs.getIntPref("key_simultaneous_playback_status")
            val simultaneousStatus = AppPrefs.getPlaybackSimultaneously()
            if (simultaneousStatus >= 0 && simultaneousStatus != storedSimultaneousStatus) {
                json.put("simultaneous_playback_status", simultaneousStatus)
                AppPrefs.setIntPref("key_simultaneous_playback_status", simultaneousStatus)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isIgnoring = BatteryUtils.isIgnoringBatteryOptimizations(context)
                // An absent key counts as changed, so the first known value is sent even if it
                // equals what getBooleanPref returns for a missing key.
                if (isIgnoring != null && (!AppPrefs.hasPref("key_ignoring_battery_optimizations") ||
                        isIgnoring != AppPrefs.getBooleanPref("key_ignoring_battery_optimizations"))) {
                    json.put("ignoring_battery_optimizations", isIgnoring)
                    AppPrefs.setBooleanPref("key_ignoring_battery_optimizations", isIgnoring)
                }
            }
            InstanceHolder2.getInstance().profileSet(json)
            AppLog.reportEvent("profileSet", "Profile source")
        } catch (e: Exception) {
            reportError("updateCommonProfileIfNeed", e)
        }
    }

    /**
     * If reading the flag throws, it stays false and the first-run path is taken. The set-once
     * report goes before the common one so that the flag is written before any later run checks
     * it.
     */
    private fun reportProfile(context: Context) {
        var profileSetOnce = false
        try {
            profileSetOnce = AppPrefs.getPreferences().getBoolean("profile_set_once", false)
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
        if (!profileSetOnce) {
            reportProfileSetOnce(context)
            reportFirstCommonProfile(context)
        } else {
            updateCommonProfileIfNeeded(context)
        }
        // Storage permission is checked on both paths and sent directly through the tracker only
        // when it differs from the stored flag.
        updateStoragePermission()
    }

    private fun updateStoragePermission() {
        val storagePermission = PermissionHelper.hasStoragePermission()
        if (AppPrefs.getBooleanPref("key_storage_permission") != storagePermission) {
            SensorAnalyticsTracker.getTracker().profileSet("storage_permission", storagePermission)
            AppPrefs.setBooleanPref("key_storage_permission", storagePermission)
            UserProfileUpdate.reportStoragePermissionChange()
        }
    }

    /**
     * Sends the status immediately and stores it, keeping updateCommonProfileIfNeeded from
     * resending the same value.
     */
    fun setSimultaneousPlaybackStatus(status: Int) {
        SensorAnalyticsTracker.getTracker().profileSet("simultaneous_playback_status", status)
        AppPrefs.setIntPref("key_simultaneous_playback_status", status)
    }

    /**
     * Uses the same gating as the counters: the count must differ from the stored one and
     * compareDays against the last upload time must be non-zero. Both stored values are updated
     * only after sending.
     */
    fun reportTotalMediaCount() {
        val totalCount = AppPrefs.getTotalMediaCount()
        if (AppPrefs.getIntPref("key_total_medias_count") != totalCount &&
            TimeUtils2.compareDays(System.currentTimeMillis(), AppPrefs.getLongPref("key_total_media_count_upload_time")) != 0) {
            SensorAnalyticsTracker.getTracker().profileSet("total_media_count", totalCount)
            UserProfileUpdate.reportTotalMediaCount()
            AppPrefs.setIntPref("key_total_medias_count", totalCount)
            AppPrefs.setLongPref("key_total_media_count_upload_time", System.currentTimeMillis())
        }
    }

    fun setReferrerProfile(context: Context) {
        try {
            val json = JSONObject()
            // Loads the priority UTM data through AsyncLoader, with EMPTY_UTM_DATA passed as the
            // fallback. The result is treated as nullable, so each field below may be null.
            val priorityUtmData = AsyncLoader.load(
                { UtmReferrerManager.obtain(context).getPriorityUtmData() },
                UtmReferrerManager.EMPTY_UTM_DATA
            )
            json.put("\$utm_source", AppPrefs.getFirstChannel())
            // With org.json, putting a null value removes the key, so missing UTM fields are left
            // out of the profile rather than sent as null.
            json.put("gp_utm_source", priorityUtmData?.utmSource)
            json.put("gp_utm_medium", priorityUtmData?.utmMedium)
            json.put("gp_utm_term", priorityUtmData?.utmTerm)
            json.put("gp_utm_content", priorityUtmData?.utmContent)
            json.put("gp_utm_campaign", priorityUtmData?.utmCampaign)
            json.put("utm_storage_from", priorityUtmData?.from?.title)
            json.put("gaid", SelfbuildConfigStore.getGoogleAdvertisingId())
            InstanceHolder2.getInstance().profileSet(json)
            UserProfileUpdate.reportProfileReferer()
        } catch (e: Exception) {
            reportError("setReferrerProfile", e)
        }
    }

    /**
     * Wraps the cause in an IllegalStateException whose message carries the event name, so caught
     * reports can be told apart.
     */
    fun reportError(eventName: String, e: Exception) {
        AppLog.reportCaught(IllegalStateException("track error $eventName", e))
    }

    fun setInviterQualificationType(type: String?) {
        SensorAnalyticsTracker.getTracker().profileSet("inviter_qualification_type", type)
    }

    fun setAccount(account: String) {
        SensorAnalyticsTracker.getTracker().profileSet("account", account)
    }

    /**
     * This is the public entry to the profile path. The work runs on ThreadPools, which keeps the
     * preference reads and device queries off the caller's thread; the Context is held by the task
     * until it runs.
     */
    fun reportProfileAsync(context: Context) {
        ThreadPools.executeTask { reportProfile(context) }
    }
}
